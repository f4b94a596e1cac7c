/*
 * Feeds FavEventFragment from the live favourite events query and from the pull gesture.
 */
package events;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Collections;
import java.util.List;

public final class FavEventsObserver implements Observer, SwipeRefreshLayout.OnRefreshListener {
    public final FavEventFragment fragment;

    public FavEventsObserver(FavEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        List newEvents = (List) obj;
        fragment.dataLoaded = true;
        // A null result is stored as an empty list, so the fragment's isEmpty checks never meet
        // null.
        if (newEvents == null) {
            newEvents = Collections.emptyList();
        }
        fragment.rawEvents = newEvents;
        // With the events JSON present it renders now; with no JSON and no download running it
        // shows the empty text; while a download runs it waits for it.
        if (fragment.eventsJson != null) {
            fragment.updateEvents();
        } else if (!fragment.loading) {
            fragment.showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        fragment.loadEvents();
    }
}
