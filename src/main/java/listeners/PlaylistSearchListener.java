package listeners;

import androidx.appcompat.widget.SearchView;

import com.fendabex.live.activities.PlaylistActivity;

/**
 * The playlist screen's search box: every change of the query filters the list (or searches the
 * open playlist).
 */
public final class PlaylistSearchListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final PlaylistActivity activity;

    public PlaylistSearchListener(int kind, PlaylistActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        PlaylistActivity.filterPlaylists(activity, query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        PlaylistActivity.filterPlaylists(activity, newText);
        return true;
    }
}
