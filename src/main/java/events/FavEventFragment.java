/*
 * Shows the favourite events as a list or a grid by joining two inputs: favourite rows from a live
 * database query, and an events document downloaded as text. FavEventsObserver stores the rows and
 * sets dataLoaded, and also serves as pull-to-refresh listener. loadEvents starts the download and
 * hands a ResultCallback the current request number. updateEvents returns early unless the
 * binding, the events JSON and the rows are all present. onDestroyView raises the request number
 * and clears the binding and adapter.
 */
package events;

import app.countdown.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.EventAdapter;

import tvguide.EventItem;

import callbacks.ResultCallback;

import com.fendabex.live.CustomLayoutManager;
import com.fendabex.live.room.db.AppDatabase;

import bindings.ListBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class FavEventFragment extends BaseFragment {

    /**
     * Set true by FavEventsObserver.onChanged once a database result has arrived.
     */
    public boolean dataLoaded;
    /**
     * Events document; updateEvents does nothing while it is null.
     */
    public JSONArray eventsJson;
    /**
     * Raised by each loadEvents and by onDestroyView; its current value names the latest request.
     */
    public int requestCount;
    /**
     * True while a download is running; loadEvents ignores calls then, and FavEventsObserver does
     * not show the empty text.
     */
    public boolean loading;
    public EventAdapter eventAdapter;
    public List events = new ArrayList<>();
    /**
     * Favourite rows from the database; never null, since the observer stores null as an empty
     * list.
     */
    public List rawEvents = Collections.emptyList();
    public ListBinding binding;

    @Override
    public final void onViewCreated() {
        ((TextView) binding.sideView).setText("No favourite event found!");
        showsEvents = true;
        ((SwipeRefreshLayout) binding.root).setOnRefreshListener(new FavEventsObserver(this));
        // Live query that follows the fav_events table
        LiveData liveData = AppDatabase.getInstance(requireContext().getApplicationContext()).favouritesDao().getFavEvents();
        LifecycleOwner owner = getViewLifecycleOwner();
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this
                    + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        liveData.observe(owner, new FavEventsObserver(this));
        // Starts the download at once; the query result may arrive before or after it.
        loadEvents();
    }

    @Override
    public final void setSpanCount(int spanCount) {
        if (binding == null) return;
        RecyclerView recyclerView = (RecyclerView) binding.list;
        if (this.eventAdapter != null) {
            // Span count 3 selects the grid manager built from the adapter, and any other count a
            // single-column list. Without an adapter nothing changes, because updateEvents picks
            // the manager when it creates one.
            if (spanCount == 3) {
                recyclerView.setLayoutManager(new CustomLayoutManager(eventAdapter));
                return;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
    }

    public final void updateEvents() {
        if (binding == null || this.eventsJson == null || !dataLoaded) {
            return;
        }
        // No favourites: show the empty text without parsing the document.
        if (rawEvents.isEmpty()) {
            events = new ArrayList<>();
            showEmpty();
            return;
        }
        // parseEvents receives the rows and the document; only its first element, a list, is used
        // here.
        ArrayList standings = EventItem.parseEvents(rawEvents, this.eventsJson);
        // An empty result and a null first element both count as nothing to show.
        if (standings.isEmpty() || standings.get(0) == null) {
            events = new ArrayList<>();
            showEmpty();
            return;
        }
        events = (List) standings.get(0);
        if (events.isEmpty()) {
            showEmpty();
            return;
        }
        if (eventAdapter == null) {
            eventAdapter = new EventAdapter(requireContext(), events, "no", "no");
            // The same choice as setSpanCount: grid on a wide screen, single column otherwise.
            if (isWideScreen()) {
                RecyclerView recyclerView = (RecyclerView) binding.list;
                recyclerView.setLayoutManager(new CustomLayoutManager(eventAdapter));
            } else {
                RecyclerView recyclerView = (RecyclerView) binding.list;
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            }
            ((RecyclerView) binding.list).setAdapter(eventAdapter);
        } else {
            // Later results reuse the adapter and its layout manager.
            eventAdapter.update("no", "no", events);
        }
        ((TextView) binding.sideView).setVisibility(View.GONE);
        ((RecyclerView) binding.list).setVisibility(View.VISIBLE);
    }

    public final void loadEvents() {
        // With no view, or with a download already running, the call is dropped, so repeated pulls
        // don't stack requests.
        if (binding == null || loading) return;
        loading = true;
        ((SwipeRefreshLayout) binding.root).setRefreshing(true);
        // From 0, the first load gets number 1; if onDestroyView then raises requestCount to 2,
        // request 1 no longer equals the current value.
        int currentId = ++requestCount;
        AppUtils.loadText(getActivity(), AppUtils.dataUrl(requireContext(), "events.txt"), null,
                new ResultCallback(currentId, 2, this), false);
    }

    /**
     * The adapter's list is emptied as well, so old rows don't reappear if the list is shown
     * again.
     */
    public final void showEmpty() {
        if (binding == null) return;
        if (eventAdapter != null) {
            eventAdapter.update("no", "no", Collections.emptyList());
        }
        ((RecyclerView) binding.list).setVisibility(View.GONE);
        ((TextView) binding.sideView).setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        binding = ListBinding.inflate(inflater, viewGroup);
        return (SwipeRefreshLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        // Moves past the number of any download still running, and clears loading so the next view
        // can start a new one.
        ++requestCount;
        loading = false;
        if (binding != null) {
            ((SwipeRefreshLayout) binding.root).setOnRefreshListener(null);
            ((RecyclerView) binding.list).setAdapter(null);
        }
        eventAdapter = null;
        binding = null;
        super.onDestroyView();
    }

    /**
     * Loads the events again, as a pull on the list does.
     */
    @Override
    public void refresh() {
        loadEvents();
    }
}
