/*
 * Robolectric tests checking how the player activity turns a stream link into the media item it
 * plays. The first test goes through the TV drawer's network stream sheet. It builds the player
 * from the intent the sheet's Play button records, checks the URI, MIME type, DRM scheme, license
 * headers, user agent and low-bitrate flag, and then calls playMedia directly with other link
 * forms. The second test covers a token API answer and a web page whose loaded resources are
 * sniffed for a stream. start, play and item are the shared helpers, and each test closes its
 * StubServer through try-with-resources.
 */
package com.fendabex.live.activities;

import static com.fendabex.live.AppScreens.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.media3.common.*;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import com.fendabex.live.AppScreens;
import com.fendabex.live.app.ProApplication;
import com.google.android.material.navigation.NavigationView;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import app.dialogs.DrmSettingsFragment;
import app.player.IdRes;
import app.web.MediaSniffingWebViewClient;
import stubs.StubServer;
import tvguide.StreamSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    public static final String DEAD = "http://127.0.0.1:9/a.m3u8";

    /** Starts the player with a "links_model" as the app's entries hand it on, naming what plays. */
    public static ActivityController<PlayerActivity> start(String name, String link, String tokenApi, String audio) {
        // The fields are set directly on a new StreamSource, which travels as the "links_model"
        // extra, so this key must match the one the activity reads.
        StreamSource source = new StreamSource();
        source.name = name;
        source.link = link;
        source.tokenApi = tokenApi;
        source.audio = audio;
        // Set before setup() so it is already in place while the activity runs through create,
        // start and resume.
        ProApplication.instance.currentName = name;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("links_model", source);
        // setup() drives the activity to the resumed, visible state, so playback has already been
        // requested when this returns.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    public static PlayerActivity play(String name, String link) {
        // Passes no token API, so the link is played as given; the audio value "-1" is the same
        // one the token test passes.
        return start(name, link, null, "-1").get();
    }

    static MediaItem.LocalConfiguration item(PlayerActivity activity) {
        // getCurrentMediaItem() is null until an item is set, so callers that resolve the link
        // asynchronously must idle until one exists before calling this.
        return activity.player.getCurrentMediaItem().localConfiguration;
    }

    @Test
    @Config(qualifiers = "television")
    public void playsTheNetworkStreamSheetsLinkWithItsHeadersDrmAndFormat() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            TvActivity tv = AppScreens.tv(stub);
            Menu drawer = ((NavigationView) tv.binding.navigationView).getMenu();
            // Low bitrate is turned on before the sheet opens, so the player built later must
            // start with forceLowestBitrate (checked below).
            drawer.performIdentifierAction(IdRes.force_low, 0);
            drawer.performIdentifierAction(IdRes.network_streem, 0);
            // Idling lets the sheet's fragment transaction commit; without it the fragment list
            // would not yet end with the sheet.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> shown = tv.getSupportFragmentManager().getFragments();
            // Takes the last added fragment to be the sheet that was just shown.
            DrmSettingsFragment sheet = (DrmSettingsFragment) shown.get(shown.size() - 1);
            String hls = stub.baseUrl() + "live/index.m3u8";
            ((TextView) sheet.binding.urlInput).setText(hls + "|ORIGIN=http://o&User-Agent=UA/1");
            ((TextView) sheet.binding.cookie).setText("id=a=b");
            ((TextView) sheet.binding.referer).setText("http://r/");
            ((TextView) sheet.binding.drm).setText("http://lic");
            ((TextView) sheet.binding.drmButton).setText("Widevine");
            ((android.view.View) sheet.binding.play).performClick();
            // Robolectric does not launch the player on the click; it only records the intent, so
            // the test builds the activity from that intent itself.
            PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, shadowOf(tv).getNextStartedActivity()).setup().get();
            MediaItem.LocalConfiguration item = item(activity);
            assertEquals(hls, item.uri.toString());
            assertEquals(MimeTypes.APPLICATION_M3U8, item.mimeType);
            assertEquals(C.WIDEVINE_UUID, item.drmConfiguration.scheme);
            assertEquals("http://lic", item.drmConfiguration.licenseUri.toString());
            Map<String, String> headers = item.drmConfiguration.licenseRequestHeaders;
            // The cookie "id=a=b" survives whole despite its second '='; the three headers are
            // joined with '|' so one assertion compares them all.
            assertEquals("id=a=b|http://r/|http://o", headers.get("Cookie") + "|" + headers.get("Referer") + "|" + headers.get("Origin"));
            assertEquals("UA/1", activity.userAgent);
            assertTrue(((DefaultTrackSelector) activity.player.getTrackSelector()).getParameters().forceLowestBitrate);
            // Waits for player state 3 (ready) with a 30000 ms duration, which shows the stub's
            // playlist was fetched and parsed.
            idleUntil(() -> activity.player.getPlaybackState() == 3 && activity.player.getDuration() == 30000);

            // The "|drmscheme=clearkey" option picks ClearKey, and the ".m3u8" inside the query
            // still yields the HLS type even though the path ends in play.php.
            activity.playMedia("http://h/play.php?u=x.m3u8|drmscheme=clearkey", "n", null, "http://lic", null);
            assertEquals(C.CLEARKEY_UUID, item(activity).drmConfiguration.scheme);
            assertEquals(MimeTypes.APPLICATION_M3U8, item(activity).mimeType);
            // A ".mpd" path gives the DASH type, and with no license URL the item carries no DRM
            // configuration.
            activity.playMedia("http://h/a/manifest.mpd", "n", null, null, null);
            assertEquals(MimeTypes.APPLICATION_MPD, item(activity).mimeType);
            assertNull(item(activity).drmConfiguration);
            // An ".mp4" link gets no explicit MIME type, so the item leaves it null.
            activity.playMedia("http://h/a/movie.mp4", "n", null, null, null);
            assertNull(item(activity).mimeType);
        }
    }

    @Test
    public void resolvesTokenApisAndWebPages() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            String hls = stub.baseUrl() + "live/index.m3u8";
            // The link part "x" is not what plays; the token API's answer supplies the stream,
            // while the link's "referer=" option ends up in requestHeaders.
            PlayerActivity tokened = start("T", "x|referer=http://r/", stub.baseUrl() + "token.json", "-1").get();
            // The token is fetched off the main thread, so the test idles until an item appears.
            idleUntil(() -> tokened.player.getCurrentMediaItem() != null);
            assertEquals(hls, item(tokened).uri.toString());
            assertEquals("http://r/", tokened.requestHeaders.get("Referer"));

            PlayerActivity paged = play("P", stub.baseUrl() + "page.html");
            idleUntil(() -> paged.pageView != null);
            WebView page = paged.pageView;
            // The page is loaded into the WebView as data with a base URL, and that data must
            // contain the stream path the page references.
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("live/index.m3u8"));
            // The proxy request returns false for every call, so isForMainFrame() reads false and
            // the error arrives as a subresource failure, with a null error object.
            MediaSniffingWebViewClient client = (MediaSniffingWebViewClient) shadowOf(page).getWebViewClient();
            // a failed image or script of the page does not end the search
            client.onReceivedError(page, (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false), null);
            client.onLoadResource(page, hls);
            // A second stream loaded after the first must not replace it: the item stays on the
            // first sniffed URI.
            client.onLoadResource(page, stub.baseUrl() + "other.m3u8");
            assertEquals(hls, item(paged).uri.toString());
        }
    }
}
