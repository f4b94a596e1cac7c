package bindings;

import android.widget.RelativeLayout;

/**
 * The views of fragment_event: the root, the empty view, the event list, its pull-to-refresh
 * layout and the binding of the top container with the chips.
 */
public final class FragmentEventBinding {
    public final RelativeLayout root;
    public final Object noEventLayout;
    public final Object recyclerView;
    public final Object refreshLayout;
    public final Object chips;

    public FragmentEventBinding(RelativeLayout root, Object noEventLayout, Object recyclerView, Object refreshLayout, Object chips, int tag) {
        this.root = root;
        this.noEventLayout = noEventLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.chips = chips;
    }
}
