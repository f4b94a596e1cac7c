package bindings;

import android.view.View;

/**
 * Views of activity_tv: the content area, the drawer, the drawer's navigation view and the top bar.
 */
public final class ActivityTvBinding {
    public final View root;
    public final Object content;
    public final Object drawer;
    public final Object navigationView;
    public final Object topBar;

    public ActivityTvBinding(View root, Object content, Object drawer, Object navigationView, Object topBar) {
        this.root = root;
        this.content = content;
        this.drawer = drawer;
        this.navigationView = navigationView;
        this.topBar = topBar;
    }
}
