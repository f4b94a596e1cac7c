package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.web.UrlCallback;

import events.FavEventFragment;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives one "events.txt" load of FavEventFragment. A result whose id is no longer the
 * fragment's request count belongs to an older load or view and is dropped. kind is the loader's
 * tag and changes nothing here.
 */
public final class ResultCallback implements UrlCallback {
    public final int id;
    public final int kind;
    public final FavEventFragment fragment;

    public ResultCallback(int id, int kind, FavEventFragment fragment) {
        this.id = id;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResult(String response, boolean success) {
        if (id != fragment.requestCount) {
            return;
        }
        fragment.loading = false;
        if (fragment.binding != null) {
            ((SwipeRefreshLayout) fragment.binding.root).setRefreshing(false);
        }
        if (success) {
            try {
                fragment.eventsJson = new JSONArray(response);
            } catch (JSONException e) {
                // The events stay as they were; with none yet, the empty message shows.
            }
        }
        if (fragment.eventsJson == null) {
            fragment.showEmpty();
        } else if (fragment.dataLoaded) {
            fragment.updateEvents();
        }
    }
}
