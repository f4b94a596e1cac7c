package events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.countdown.AppUtils;
import app.dialogs.ChooseTabDialog;
import app.ui.ChannelAdapter;
import bindings.ChannelBinding;
import tvguide.Channel;

/**
 * The sports view: the channel grid loaded from the "api" argument, a JSON array of channels or an
 * m3u playlist whose groups become tabs. Its SportsCallbacks handle the load result, the refresh,
 * the tab chooser and the channel list that a playlist channel opens over the grid.
 */
public class SportsFragment extends BaseFragment {

    public ChannelBinding binding;
    public SportsCallbacks callbacks;
    public ChannelAdapter adapter;
    /**
     * The channel list open over the grid, null when none is.
     */
    public CatsFragment childFragment;
    /**
     * True when "api" names an m3u playlist (.m3u or .m3u8) rather than a JSON channel list.
     */
    public boolean m3uMode;
    public ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Every channel of the last load. The list object stays the same, so a holder of it sees each
     * later load.
     */
    public final List<Channel> dataSource = new ArrayList<>();
    /**
     * The channels of the selected tab, or all of them without tabs; search filters within them.
     */
    public List<Channel> tabChannels = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.viewCreated = true;
        binding = ChannelBinding.inflate(inflater);
        return (RelativeLayout) binding.root;
    }

    @Override
    public final void onViewCreated() {
        showsChannels = true;
        callbacks = new SportsCallbacks(this);
        ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(callbacks);
        ((ImageButton) binding.chooseButton).setOnClickListener(view -> {
            ChooseTabDialog dialog = new ChooseTabDialog();
            dialog.tabNames = tabNames;
            dialog.listener = callbacks;
            dialog.show(getChildFragmentManager(), "choose_tab");
        });
        reload();
    }

    @Override
    public final void refresh() {
        reload();
    }

    /**
     * Fetches the list again; the spinner runs until SportsCallbacks gets the result.
     */
    public final void reload() {
        String api = requireArguments().getString("api");
        m3uMode = api.toLowerCase().contains(".m3u");
        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(true);
        AppUtils.loadText(requireContext(), api, null, callbacks, false);
    }

    /**
     * Keeps a new load's channels and shows them all.
     */
    public final void showChannels(ArrayList<Channel> channels) {
        dataSource.clear();
        dataSource.addAll(channels);
        showTab(channels);
    }

    /**
     * Shows the channels of one tab (or all channels) in the grid.
     */
    public final void showTab(List<Channel> channels) {
        tabChannels = channels;
        showList(channels);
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
            adapter = new ChannelAdapter(requireActivity(), channels, callbacks);
            ((RecyclerView) binding.recyclerView).setLayoutManager(new GridLayoutManager(requireContext(), isWideScreen() ? 6 : 3));
            ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        } else {
            adapter.setChannels(channels);
        }
        // Favourites of playlist channels keep the playlist they came from.
        adapter.label = m3uMode ? requireArguments().getString("api") : "";
        ((TextView) binding.emptyView).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
    }

    /**
     * Case-insensitive name search within the selected tab; an empty query shows the tab again.
     */
    public final void search(String query) {
        if (binding == null) return;
        showList(Channel.named(tabChannels, query));
    }
}
