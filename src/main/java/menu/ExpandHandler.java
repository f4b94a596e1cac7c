package menu;

import android.view.MenuItem;

import com.fendabex.live.activities.PlaylistActivity;

/**
 * Hides the refresh item while the search box is open and shows it again when it closes.
 */
public final class ExpandHandler implements MenuItem.OnActionExpandListener {
    public final int kind;
    public final PlaylistActivity activity;
    public final MenuItem refreshItem;

    public ExpandHandler(int kind, PlaylistActivity activity, MenuItem refreshItem) {
        this.kind = kind;
        this.activity = activity;
        this.refreshItem = refreshItem;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        refreshItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Once the search has collapsed: while it counts as expanded the toolbar would lay the items out in its overflow.
        activity.getWindow().getDecorView().post(() -> refreshItem.setVisible(true));
        return true;
    }
}
