package events;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.live.app.ProApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.countdown.AppUtils;
import app.ui.ChannelAdapter;
import app.web.UrlCallback;
import bindings.ChannelBinding;
import tvguide.Channel;

/**
 * A channel list: a provider's channels (a JSON array, tagged with the provider type) or the
 * channels of an m3u playlist (type "m3u", from a web address or a local file). A playlist
 * channel in it opens one more list in its own child container.
 */
public class CatsFragment extends BaseFragment implements UrlCallback, FragmentNavigator, SwipeRefreshLayout.OnRefreshListener {

    public ChannelBinding binding;
    public ChannelAdapter adapter;
    /**
     * The list open in the child container, null when none is.
     */
    public CatsFragment childFragment;
    /**
     * The channels of the last load; the list object stays the same across loads.
     */
    public final List<Channel> channelList = new ArrayList<>();
    public String url;
    public String type;

    public static CatsFragment newInstance(String url, String type) {
        CatsFragment fragment = new CatsFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.viewCreated = true;
        binding = ChannelBinding.inflate(inflater);
        return (RelativeLayout) binding.root;
    }

    @Override
    public final void onViewCreated() {
        showsChannels = true;
        ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(this);
        // A load asked for before the view existed keeps its url and type.
        if (url == null) {
            url = requireArguments().getString("url");
            type = requireArguments().getString("type");
        }
        load(url, type);
    }

    @Override
    public final void refresh() {
        load(url, type);
    }

    @Override
    public final void onRefresh() {
        refresh();
    }

    /**
     * Loads another list into this same fragment. An m3u list may be a local file path.
     */
    public final void load(String url, String type) {
        this.url = url;
        this.type = type;
        if (binding == null) return;
        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(true);
        // A file-picked playlist is a local path.
        AppUtils.loadText(requireContext(), url.startsWith("/") ? new File(url).toURI().toString() : url, null, this, false);
    }

    @Override
    public final void onResult(String text, boolean success) {
        // Results that arrive after the fragment has left its activity are ignored.
        if (getActivity() == null) return;
        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(false);
        ArrayList<Channel> channels = new ArrayList<>();
        if (success) {
            try {
                channels = "m3u".equals(type) ? SportsCallbacks.playlistChannels(AppUtils.parsePlaylist(text).second, true) : Channel.parseChannels(new JSONArray(text), type);
            } catch (JSONException e) {
                Log.e("Pro JSONException", e.getMessage());
            }
        }
        channelList.clear();
        channelList.addAll(channels);
        // This list is what the screen shows now.
        ProApplication.instance.channels = channelList;
        showList(channelList);
    }

    /**
     * Fills the grid (6 columns on wide screens, 3 otherwise), or shows the empty text for none.
     */
    public final void showList(List<Channel> channels) {
        if (channels.isEmpty()) {
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((TextView) binding.emptyView).setVisibility(View.VISIBLE);
            return;
        }
        if (adapter == null) {
            adapter = new ChannelAdapter(requireActivity(), new ArrayList<>(channels), this);
            ((RecyclerView) binding.recyclerView).setLayoutManager(new GridLayoutManager(requireContext(), isWideScreen() ? 6 : 3));
            ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        } else {
            adapter.setChannels(new ArrayList<>(channels));
        }
        // Favourites of playlist channels keep the playlist they came from.
        adapter.label = "m3u".equals(type) ? url : "";
        ((TextView) binding.emptyView).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
    }

    /**
     * Case-insensitive name search; an empty query shows the whole list again.
     */
    public final void search(String query) {
        if (binding == null) return;
        showList(Channel.named(channelList, query));
    }

    @Override
    public final void show(CatsFragment fragment, String title) {
        ((FragmentContainerView) binding.childContainer).setVisibility(View.VISIBLE);
        childFragment = fragment;
    }
}
