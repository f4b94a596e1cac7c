package app.tv.ui;

import com.fendabex.live.activities.PlaylistActivity;

import app.dialogs.StringPairCallback;
import app.ui.PlaylistAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tvguide.StringPair;

/**
 * Implements both the add-playlist callback and the reload callback.
 */
public final class PlaylistDialogListener implements SwipeRefreshLayout.OnRefreshListener, StringPairCallback {
    public final PlaylistActivity activity;

    public PlaylistDialogListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    // ==================== StringPairCallback Implementation ====================
    
    /**
     * Called when a new playlist is added via dialog
     * @param name Playlist name
     * @param url Playlist URL
     */
    @Override
    public void accept(String name, String url) {
        StringPair playlist = new StringPair(name, url);
        // The same pair goes into activity.playlists and adapter.items, so the two lists grow
        // together.
        activity.playlists.add(playlist);
        
        PlaylistAdapter adapter = activity.adapter;
        adapter.items.add(playlist);
        int newPosition = adapter.items.size() - 1;
        adapter.notifyItemInserted(newPosition);
    }

    // ==================== Reload Implementation ====================
    
    /**
     * Called to reload the playlists
     */
    @Override
    public void onRefresh() {
        // Reloading is handed to the activity in full; nothing is cleared here first.
        activity.loadPlaylists();
    }
}
