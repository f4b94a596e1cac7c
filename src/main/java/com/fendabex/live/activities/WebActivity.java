/*
 * Shows a web page in a WebView under a toolbar, taking the page title and the URL from the
 * launching intent's "title" and "url" extras. onCreate binds the views by hand and throws a
 * NullPointerException naming the first missing view. The system back button and the toolbar's
 * navigation icon both go through the back-press dispatcher, so backCallback handles both. The
 * refresh indicator starts spinning before the page is requested, and a WebProgressClient bound to
 * this activity is installed as the chrome client.
 */
package com.fendabex.live.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.fendabex.live.app.ProApplication;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.player.IdRes;
import app.player.LayoutRes;

import state.AppState;

import app.tv.ui.BackPressHandler;
import app.tv.ui.WebProgressClient;

import bindings.WebBinding;
import views.ViewFinder;

public class WebActivity extends AppCompatActivity {
    public WebBinding binding;
    public ProApplication proApp;
    /**
     * Built when the activity is constructed and registered in onCreate with this activity as
     * lifecycle owner, so the dispatcher uses it only while the activity is started and drops it
     * on destroy.
     */
    public final BackPressHandler backCallback = new BackPressHandler(this, 1);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(LayoutRes.activity_web, null, false);
        // missingId holds the ID being looked up, so the throw at the end names the first view
        // that was not found.
        int missingId = IdRes.refresh_layout;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(view, missingId);
        if (refreshLayout != null) {
            missingId = IdRes.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, missingId);
            if (toolbar != null) {
                missingId = IdRes.toolbar_layout;
                if ((AppBarLayout) ViewFinder.findChildViewById(view, missingId) != null) {
                    missingId = IdRes.toolbar_title;
                    TextView titleView = (TextView) ViewFinder.findChildViewById(view, missingId);
                    if (titleView != null) {
                        missingId = IdRes.toolbar_title_layout;
                        if ((LinearLayout) ViewFinder.findChildViewById(view, missingId) != null) {
                            missingId = IdRes.web_view;
                            WebView webView = (WebView) ViewFinder.findChildViewById(view, missingId);
                            if (webView != null) {
                                // The layout root must be a LinearLayout, or this cast fails with
                                // a ClassCastException.
                                LinearLayout rootLayout = (LinearLayout) view;
                                this.binding = new WebBinding(rootLayout, refreshLayout, toolbar,
                                        titleView, webView);
                                setContentView(rootLayout);

                                ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(true);
                                this.proApp = (ProApplication) getApplication();
                                final Intent intent = getIntent();

                                getOnBackPressedDispatcher().addCallback(this, this.backCallback);
                                setSupportActionBar(((Toolbar) binding.toolbar));
                                // getSupportActionBar must return a value once the toolbar is set. A null fails
                                // here, before the action bar is used.
                                ActionBar actionBar = getSupportActionBar();
                                Objects.requireNonNull(actionBar);
                                // The toolbar's built-in title is hidden; the page title appears
                                // in titleView instead.
                                actionBar.setDisplayShowTitleEnabled(false);
                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                                ((Toolbar) this.binding.toolbar).setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
                                ((Toolbar) this.binding.toolbar).setTitleTextColor(Color.WHITE);
                                ((TextView) this.binding.titleView).setText(intent.getStringExtra("title"));
                                ((WebView) this.binding.webView).getSettings().setJavaScriptEnabled(true);
                                ((WebView) this.binding.webView).getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                ((WebView) this.binding.webView).getSettings().setDomStorageEnabled(true);
                                ((WebView) this.binding.webView).getSettings().setAllowContentAccess(true);
                                ((WebView) this.binding.webView).getSettings().setAllowFileAccess(false);
                                ((WebView) this.binding.webView).getSettings().setDisplayZoomControls(false);
                                ((WebView) this.binding.webView).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                                ((WebView) this.binding.webView).getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3");
                                ((WebView) this.binding.webView).setWebChromeClient(new WebProgressClient(this));
                                String url = intent.getStringExtra("url");
                                // A missing "url" extra stops here with a NullPointerException
                                // before anything is loaded.
                                Objects.requireNonNull(url);
                                ((WebView) this.binding.webView).loadUrl(url);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any view lookup above failed; the message carries the full resource name of
        // missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean flag = AppState.flag;
    }

}
