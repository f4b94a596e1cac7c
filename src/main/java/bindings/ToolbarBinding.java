/*
 * Binds an already inflated toolbar layout, as MainActivity does with the toolbar_binding view, by
 * looking up the toolbar and then its title.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.player.IdRes;

import views.ViewFinder;

/**
 * Views of activity_main_toolbar: the toolbar and the title on it.
 */
public final class ToolbarBinding {
    public final Object root;
    public final Object toolbar;
    public final Object titleView;

    public ToolbarBinding(View root, Toolbar toolbar, TextView titleView) {
        this.root = root;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public static ToolbarBinding bind(View root) {
        int id = IdRes.toolbar;
        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, id);
        if (toolbar != null) {
            id = IdRes.toolbar_title;
            TextView titleView = (TextView) ViewFinder.findChildViewById(root, id);
            if (titleView != null) {
                return new ToolbarBinding(root, toolbar, titleView);
            }
        }
        // This is reached if either lookup returns null. Because id is updated before the second
        // lookup, it names toolbar when the first lookup fails and toolbar_title when the second
        // one does.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
