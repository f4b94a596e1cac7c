/*
 * Stops the WebActivity's pull-to-refresh spinner once page progress reaches 50 or more; for
 * example 49 leaves it spinning, while 50 or 100 stops it.
 */
package app.tv.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.live.activities.WebActivity;

public final class WebProgressClient extends WebChromeClient {
    public final WebActivity webActivity;

    public WebProgressClient(WebActivity activity) {
        this.webActivity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        if (progress >= 50) {
            ((SwipeRefreshLayout) this.webActivity.binding.refreshLayout).setRefreshing(false);
        }
    }
}
