/*
 * Drives WebActivity under Robolectric with a url and a title extra, then checks through the
 * ShadowWebView that the page was loaded, the title shown, JavaScript enabled and mixed content
 * blocked. Next it feeds the chrome client progress values to find where the refresh spinner
 * stops. Last it checks that back steps through the WebView's history while there is any, and
 * finishes the activity once there is none.
 */
package com.fendabex.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsThePageAndStepsBackThroughItsHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://127.0.0.1:9/score.html").putExtra("title", "Cricket Score");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.binding.webView;
        ShadowWebView web = shadowOf(webView);
        assertEquals("http://127.0.0.1:9/score.html", web.getLastLoadedUrl());
        assertEquals("Cricket Score", ((TextView) activity.binding.titleView).getText().toString());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.binding.refreshLayout;
        assertTrue(refresh.isRefreshing());
        // 49 and 50 bracket the threshold: the spinner still turns at 49 percent and stops at 50,
        // so it is hidden from half-way loaded on.
        web.getWebChromeClient().onProgressChanged(webView, 49);
        assertTrue(refresh.isRefreshing());
        web.getWebChromeClient().onProgressChanged(webView, 50);
        assertFalse(refresh.isRefreshing());

        // With history, one back press calls goBack once on the WebView and the activity stays
        // open.
        web.setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Without history, the toolbar's navigation button, found as its ImageButton child, must
        // finish the activity instead.
        web.setCanGoBack(false);
        Toolbar toolbar = (Toolbar) activity.binding.toolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
