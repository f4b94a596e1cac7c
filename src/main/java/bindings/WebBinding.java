package bindings;

import android.view.View;

/**
 * Views of activity_web: the refresh layout, the toolbar, its title and the WebView.
 */
public final class WebBinding {
    public final View root;
    public final Object refreshLayout;
    public final Object toolbar;
    public final Object titleView;
    public final Object webView;

    public WebBinding(View root, Object refreshLayout, Object toolbar, Object titleView, Object webView) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.webView = webView;
    }
}
