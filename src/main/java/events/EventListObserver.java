package events;

import android.support.v4.media.session.a0_2;

import androidx.lifecycle.b0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Collections;
import java.util.List;

import loading.LoadCallback;

/**
 * Delivers the favourites list to the fragment, then loads channels.
 */
public final class EventListObserver implements LoadCallback, b0_2 {
    public final FavChannelFragment owner;

    public EventListObserver(FavChannelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        a0_2 bindingVar = this.owner.binding;
        if (bindingVar != null) {
            ((SwipeRefreshLayout) bindingVar.x).setRefreshing(true);
            // Reloads only after the favourites have arrived once; before that, only the spinner
            // is shown.
            if (this.owner.dataLoaded) {
                this.owner.loadChannels();
            }
        }
    }

    @Override
    public void H(Object list) {
        this.owner.dataLoaded = true;
        // Null becomes an immutable empty list, so loadChannels never sees null favourites.
        if (list == null) {
            FavChannelFragment fragment = this.owner;
            List emptyList = Collections.EMPTY_LIST;
            fragment.favourites = emptyList;
        } else {
            this.owner.favourites = (List) list;
        }

        this.owner.loadChannels();
    }
}
