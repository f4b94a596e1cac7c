/*
 * Holds the playlist screen's views in Object fields set once by the constructor, whose parameter
 * types tell each field's real class; callers cast back, as MenuItemRefreshListener does with
 * refreshLayout.
 */
package binding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of activity_playlist: the add button, the container an open playlist shows in, the list
 * with its refresh layout, the toolbar and its title.
 */
public final class PlaylistBinding {
    /**
     * A cast to the wrong class compiles and fails only at run time with a ClassCastException.
     */
    public final Object root;
    public final Object addButton;
    public final Object fragmentContainer;
    public final Object refreshLayout;
    public final Object recyclerView;
    public final Object toolbar;
    public final Object titleView;

    /**
     * Nothing is checked for null, so a missing view is stored and only fails when a caller uses
     * it.
     */
    public PlaylistBinding(CoordinatorLayout root, FloatingActionButton addButton, FragmentContainerView fragmentContainer, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, Toolbar toolbar, TextView titleView) {
        this.root = root;
        this.addButton = addButton;
        this.fragmentContainer = fragmentContainer;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
