/*
 * Backs FavChannelFragment as refresh listener and observer of its favourites list. Each change
 * marks data loaded, stores the list (an empty list for null) and reloads channels; a
 * pull-to-refresh shows the spinner but reloads only after the first change has arrived.
 */
package events;

import bindings.ListBinding;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Collections;
import java.util.List;

public final class EventListObserver implements SwipeRefreshLayout.OnRefreshListener, Observer {
    public final FavChannelFragment owner;

    public EventListObserver(FavChannelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ListBinding binding = this.owner.binding;
        if (binding != null) {
            ((SwipeRefreshLayout) binding.root).setRefreshing(true);
            if (this.owner.dataLoaded) {
                this.owner.loadChannels();
            }
        }
    }

    @Override
    public void onChanged(Object list) {
        this.owner.dataLoaded = true;
        if (list == null) {
            this.owner.favourites = Collections.EMPTY_LIST;
        } else {
            this.owner.favourites = (List) list;
        }

        this.owner.loadChannels();
    }
}
