package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.player.IdRes;
import app.player.LayoutRes;

import views.ViewFinder;

/**
 * A layout root, the view beside the list (the empty message, or a dialog's close button) and the
 * list.
 */
public final class ListBinding {
    public final View root;
    public final View sideView;
    public final View list;

    public ListBinding(View root, View sideView, View list, int tag) {
        this.root = root;
        this.sideView = sideView;
        this.list = list;
    }

    /**
     * Inflates fragment_favourites (not attached): the refresh layout root, the empty message and
     * the list.
     */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(LayoutRes.fragment_favourites, parent, false);
        int id = IdRes.not_available;
        TextView empty = (TextView) ViewFinder.findChildViewById(root, id);
        if (empty != null) {
            id = IdRes.recycler_view;
            RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(root, id);
            if (list != null) {
                return new ListBinding((SwipeRefreshLayout) root, empty, list, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
