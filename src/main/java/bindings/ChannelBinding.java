/*
 * Inflates the channel fragment layout without attaching it and gathers seven child views into one
 * object, checking them in a fixed order. The lookups are nested, and each runs only after the one
 * before it succeeds. The first null stops the work with a NullPointerException that names that
 * view's resource. Every field except root is typed Object, so users cast them back to their
 * widget types.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import app.player.IdRes;
import app.player.LayoutRes;
import views.ViewFinder;

/**
 * Views of fragment_channel, the channel grid of the sports view and of a channel list: the tab
 * bar (hidden until a playlist has several groups) with its tabs and tab chooser button, the
 * pull-to-refresh list, the empty text and the container of a nested channel list.
 */
public final class ChannelBinding {
    /**
     * This is the inflated layout itself; a binding is built only when this root is a
     * RelativeLayout.
     */
    public final View root;
    public final Object tabBar;
    public final Object tabLayout;
    public final Object chooseButton;
    public final Object refreshLayout;
    public final Object recyclerView;
    public final Object emptyView;
    /**
     * This container for a nested list is looked up last, so it is reported missing only after
     * every other view was found.
     */
    public final Object childContainer;

    public ChannelBinding(View root, Object tabBar, Object tabLayout, Object chooseButton, Object refreshLayout,
                          Object recyclerView, Object emptyView, Object childContainer) {
        this.root = root;
        this.tabBar = tabBar;
        this.tabLayout = tabLayout;
        this.chooseButton = chooseButton;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.childContainer = childContainer;
    }

    /**
     * id always holds the last id looked up, so the exception names the first view that is missing.
     */
    public static ChannelBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes have nothing to apply to, and the
        // view stays detached until a caller places it.
        View view = inflater.inflate(LayoutRes.fragment_channel, null, false);
        int id = IdRes.tab_layout_container;
        LinearLayout tabBar = ViewFinder.findChildViewById(view, id);
        if (tabBar != null) {
            id = IdRes.tab_layout;
            TabLayout tabLayout = ViewFinder.findChildViewById(view, id);
            if (tabLayout != null) {
                id = IdRes.choose_btn;
                ImageButton chooseButton = ViewFinder.findChildViewById(view, id);
                if (chooseButton != null) {
                    id = IdRes.refresh_layout;
                    SwipeRefreshLayout refreshLayout = ViewFinder.findChildViewById(view, id);
                    if (refreshLayout != null) {
                        id = IdRes.recycler_view;
                        RecyclerView recyclerView = ViewFinder.findChildViewById(view, id);
                        if (recyclerView != null) {
                            // The empty text is looked up under not_available, an id that does not
                            // match its field name.
                            id = IdRes.not_available;
                            TextView emptyView = ViewFinder.findChildViewById(view, id);
                            if (emptyView != null) {
                                id = IdRes.fragment_container;
                                FragmentContainerView childContainer = ViewFinder.findChildViewById(view, id);
                                if (childContainer != null) {
                                    // If the layout's root is of another type, this cast throws
                                    // ClassCastException instead of the NullPointerException
                                    // below.
                                    return new ChannelBinding((RelativeLayout) view, tabBar, tabLayout, chooseButton,
                                            refreshLayout, recyclerView, emptyView, childContainer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tab_layout_container and tab_layout are found but choose_btn is not, id was
        // last set to choose_btn, so that name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
