/*
 * WebViewClient that watches a page's resource loads and navigations for a URL whose extension
 * marks a media stream or file. On a match it reports that URL to a UrlLoadCallback, then stops
 * and destroys the WebView. Headers captured in shouldInterceptRequest are state shared with the
 * two matching hooks. A main-frame error reports an error URL instead.
 */
package app.web;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import media.UrlLoadCallback;

// Reports the first media-looking URL together with the last seen request headers.
public final class MediaSniffingWebViewClient extends WebViewClient {

    public final UrlLoadCallback callback;
    /**
     * Written in shouldInterceptRequest, which WebView calls off the UI thread, and read in the
     * other hooks. It stays null until the first request.
     */
    public Map headers;

    public MediaSniffingWebViewClient(UrlLoadCallback callback) {
        this.headers = null;
        this.callback = callback;
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // A .php URL counts only when it also contains .m3u8, as with a playlist served by a
        // script.
        if ((extension.equals("php") && url.contains(".m3u8")) || extension.equals("m3u8") || extension.equals("mpd") || extension.equals("ts") || extension.equals("mp4") || extension.equals("webm") || extension.equals("mkv")) {
            this.callback.onUrlResolved(url, this.headers);
            // The WebView is destroyed right after the report, so the callback must not rely on it
            // afterwards.
            webView.stopLoading();
            webView.destroy();
        }
        super.onLoadResource(webView, url);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only the page itself failing ends the search; a failed image or script does not.
        if (webResourceRequest.isForMainFrame()) callback.onUrlResolved("http://error", null);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (webResourceRequest != null) {
            // Overwritten on every request, including images and scripts, so it holds the most
            // recent request's headers.
            headers = webResourceRequest.getRequestHeaders();
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri);
        if ((extension.equals("php") && uri.contains(".m3u8")) || extension.equals("m3u8") || extension.equals("mpd") || extension.equals("ts") || extension.equals("mp4") || extension.equals("webm") || extension.equals("mkv")) {
            callback.onUrlResolved(uri, headers);
            webView.stopLoading();
            webView.destroy();
            // Returning true cancels navigation to the media URL itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
