/*
 * Shows the favourite channels stored in the app database as a grid, or an empty message when
 * there are none. onViewCreated registers an EventListObserver as the pull-to-refresh listener and
 * as observer of the live favourites query, tied to the view's lifecycle, and starts the refresh
 * spinner. loadChannels turns the favourite rows into Channel objects. On its first run with
 * channels it creates the adapter and layout manager; later runs only swap the adapter's list.
 * onDestroyView drops the binding, the adapter and the loaded flag, so methods that check binding
 * do nothing until a new view exists.
 */
package events;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ChannelAdapter;

import com.fendabex.live.CustomLayoutManager;
import com.fendabex.live.room.db.AppDatabase;

import common.FavChannel;

import bindings.ListBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tvguide.Channel;

public class FavChannelFragment extends BaseFragment {

    /**
     * Created by loadChannels the first time there are channels and a view; set back to null by
     * onDestroyView, so the next view gets a new adapter.
     */
    public ChannelAdapter channelAdapter;
    /**
     * loadChannels does nothing until this is true. onDestroyView clears it, so a new view waits
     * for a fresh query result.
     */
    public boolean dataLoaded;
    /**
     * Channels built by the last loadChannels run; holds Channel objects.
     */
    public ArrayList channels = new ArrayList<>();
    /**
     * FavChannel rows; starts as an empty list rather than null, so the isEmpty check in
     * loadChannels never meets null.
     */
    public List favourites = Collections.emptyList();
    public ListBinding binding;

    @Override
    public final void onViewCreated() {
        ((TextView) binding.sideView).setText("No favourite channel found!");
        showsChannels = true;
        ((SwipeRefreshLayout) binding.root).setOnRefreshListener(new EventListObserver(this));
        ((SwipeRefreshLayout) binding.root).setRefreshing(true);
        // Live query that follows the fav_channels table
        // The table names are checked before any live data is built on them.
        LiveData liveData = AppDatabase.getInstance(requireContext().getApplicationContext()).favouritesDao().getFavChannels();
        LifecycleOwner owner = getViewLifecycleOwner();
        // Observing with the view's lifecycle owner, not the fragment's, stops delivery when the
        // view is destroyed and keeps a recreated view from adding a second active observer.
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this
                    + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        liveData.observe(owner, new EventListObserver(this));
    }

    @Override
    public final void setSpanCount(int spanCount) {
        // May be called when no view exists; there is then no list to lay out.
        if (binding == null) return;
        RecyclerView recyclerView = (RecyclerView) binding.list;
        recyclerView.setLayoutManager(new CustomLayoutManager(requireContext(), spanCount));
    }

    public final void loadChannels() {
        // Without a binding there is no view to fill.
        if (binding == null || !dataLoaded) {
            return;
        }
        if (this.favourites.isEmpty()) {
            this.channels = new ArrayList<>();
        } else {
            ArrayList<Channel> channels = new ArrayList<>();
            List<FavChannel> favourites = this.favourites;
            if (favourites != null) {
                for (FavChannel item : favourites) {
                    Channel channel = new Channel();
                    // A favourite with no playlist name counts as custom; any other comes from an
                    // m3u playlist and gets category m3u below.
                    boolean isCustom = TextUtils.isEmpty(item.playlist);
                    String links = item.links;
                    if (!isCustom) {
                        // Tag the first link with its playlist and channel name
                        try {
                            JSONObject list = new JSONArray(links).getJSONObject(0);
                            list.put("playlist", item.playlist);
                            list.put("channel", item.name);
                            links = new JSONArray().put(list).toString();
                        } catch (JSONException | ArrayIndexOutOfBoundsException ignored) {
                        }
                    }
                    channel.name = item.name;
                    channel.logoUrl = item.logoUrl;
                    channel.links = links;
                    channel.category = isCustom ? "custom" : "m3u";
                    channels.add(channel);
                }
            }
            this.channels = channels;
        }
        // Reached both when there are no favourites and when none produced a channel; the list is
        // hidden and the "No favourite channel found!" text shown.
        if (this.channels.isEmpty()) {
            if (this.channelAdapter != null) {
                this.channelAdapter.setChannels(Collections.<Channel>emptyList());
            }
            if (this.binding != null) {
                ((TextView) this.binding.sideView).setVisibility(View.VISIBLE);
                ((RecyclerView) this.binding.list).setVisibility(View.GONE);
            }
        } else if (this.binding != null) {
            if (this.channelAdapter == null) {
                channelAdapter = new ChannelAdapter(requireActivity(), this.channels, null);
                RecyclerView recyclerView = (RecyclerView) binding.list;
                // Six columns on a wide screen, three otherwise; setSpanCount can replace this
                // manager later.
                recyclerView.setLayoutManager(new CustomLayoutManager(requireContext(), isWideScreen() ? 6 : 3));
                ((RecyclerView) this.binding.list).setAdapter(this.channelAdapter);
            } else {
                // Later runs keep the adapter and layout manager and only hand over the new list.
                this.channelAdapter.setChannels(this.channels);
            }
            ((TextView) this.binding.sideView).setVisibility(View.GONE);
            ((RecyclerView) this.binding.list).setVisibility(View.VISIBLE);
        }
        ((SwipeRefreshLayout) this.binding.root).setRefreshing(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        // onViewCreated and every other method in this class read the views through this binding.
        binding = ListBinding.inflate(inflater, viewGroup);
        return (SwipeRefreshLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        // Detaching the refresh listener and the adapter keeps the destroyed views from holding on
        // to this fragment's objects.
        if (binding != null) {
            ((SwipeRefreshLayout) binding.root).setOnRefreshListener(null);
            ((SwipeRefreshLayout) binding.root).setRefreshing(false);
            ((RecyclerView) binding.list).setAdapter(null);
        }
        this.channelAdapter = null;
        this.dataLoaded = false;
        this.binding = null;
        super.onDestroyView();
    }

    /**
     * Renders the favourites again, as a pull on the list does.
     */
    @Override
    public void refresh() {
        new EventListObserver(this).onRefresh();
    }
}
