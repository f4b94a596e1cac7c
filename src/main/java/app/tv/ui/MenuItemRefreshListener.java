package app.tv.ui;

import android.view.MenuItem;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.live.activities.PlaylistActivity;

/**
 * The refresh item of the playlist screen: shows the spinner and reads the playlists again.
 */
public final class MenuItemRefreshListener implements MenuItem.OnMenuItemClickListener {
    public final PlaylistActivity activity;
    public final int kind;

    public MenuItemRefreshListener(PlaylistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ((SwipeRefreshLayout) activity.binding.refreshLayout).setRefreshing(true);
        activity.loadPlaylists();
        return true;
    }
}
