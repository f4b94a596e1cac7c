/*
 * Callbacks for SportsFragment: tab selection, pull to refresh, opening a child CatsFragment and
 * handling the downloaded list text. onResult reads the text as a JSON array of custom channels
 * unless the fragment is in m3u mode. In m3u mode it parses a playlist into group names and
 * entries, turns the entries into channels with playlistChannels, and builds one tab per group.
 * Each path stops the refresh spinner and shows either the channels, through owner.showChannels,
 * or the empty view.
 */
package events;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tv.ui.TaskRunnable;

import app.web.UrlCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.fendabex.live.activities.MainActivity;

import java.util.ArrayList;

import app.dialogs.ChooseTabListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.util.Pair;

import tvguide.Channel;

import tvguide.MatchItem;

import app.countdown.AppUtils;

public final class SportsCallbacks implements SwipeRefreshLayout.OnRefreshListener, UrlCallback, ChooseTabListener, FragmentNavigator {
    public final SportsFragment owner;

    public SportsCallbacks(SportsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void selectTab(int pos) {
        TabLayout.Tab tab = ((TabLayout) owner.binding.tabLayout).getTabAt(pos);
        ((TabLayout) owner.binding.tabLayout).selectTab(tab, true);
    }

    @Override
    public void onRefresh() {
        owner.reload();
    }

    @Override
    public void show(CatsFragment fragment, String title) {
        ((FragmentContainerView) owner.binding.childContainer).setVisibility(View.VISIBLE);
        owner.childFragment = fragment;
        // The detail pane takes over the screen, so the bottom navigation is hidden and the
        // toolbar title set.
        // Only the phone screen has them.
        if (!(owner.getActivity() instanceof MainActivity)) return;
        MainActivity activity = (MainActivity) owner.getActivity();
        ((TextView) activity.toolbarBinding.titleView).setText(title);
        ((BottomNavigationView) activity.mainBinding.bottomNav).setVisibility(View.GONE);
        activity.updateToolbar();
    }

    @Override
    public void onResult(String json, boolean success) {
        // A result that arrives once the fragment has left its activity is not shown.
        if (owner.getActivity() == null) return;

        // A failed download ends the spinner and shows the empty view in place of the list.
        if (!success) {
            ((SwipeRefreshLayout) owner.binding.refreshLayout).setRefreshing(false);
            ((RecyclerView) owner.binding.recyclerView).setVisibility(View.GONE);
            ((TextView) owner.binding.emptyView).setVisibility(View.VISIBLE);
            return;
        }

        // Outside m3u mode the text must be a JSON array of channel objects, which are parsed with
        // category custom.
        if (!owner.m3uMode) {
            try {
                JSONArray channelsArray = new JSONArray(json);
                ((SwipeRefreshLayout) owner.binding.refreshLayout).setRefreshing(false);
                ArrayList<Channel> channels = Channel.parseChannels(channelsArray, "custom");
                if (!channels.isEmpty()) {
                    owner.showChannels(channels);
                } else {
                    ((RecyclerView) owner.binding.recyclerView).setVisibility(View.GONE);
                    ((TextView) owner.binding.emptyView).setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                Log.e("Pro JSONException", e.getMessage());
                ((SwipeRefreshLayout) owner.binding.refreshLayout).setRefreshing(false);
                ((RecyclerView) owner.binding.recyclerView).setVisibility(View.GONE);
                ((TextView) owner.binding.emptyView).setVisibility(View.VISIBLE);
            }
            return;
        }

        // The pair holds the group names first and the playlist entries second.
        Pair parsed = AppUtils.parsePlaylist(json);
        ArrayList<String> tabs = (ArrayList<String>) parsed.first;
        ArrayList<MatchItem> matches = (ArrayList<MatchItem>) parsed.second;
        // m3uMode is true on this path, so each channel gets category m3u.
        ArrayList<Channel> channels = playlistChannels(matches, owner.m3uMode);

        ((SwipeRefreshLayout) owner.binding.refreshLayout).setRefreshing(false);
        if (channels.isEmpty()) {
            ((RecyclerView) owner.binding.recyclerView).setVisibility(View.GONE);
            ((TextView) owner.binding.emptyView).setVisibility(View.VISIBLE);
            return;
        }
        owner.showChannels(channels);

        // Show the group tabs only when there is more than one group
        if (!tabs.isEmpty() && tabs.size() > 1) {
            owner.tabNames = tabs;
            ((TabLayout) owner.binding.tabLayout).removeAllTabs();
            for (String label : tabs) {
                TabLayout tabLayout = (TabLayout) owner.binding.tabLayout;
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(label);
                // Only the first tab is added as selected: for groups A, B, C, A is selected and B
                // and C are not.
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
            }
            ((LinearLayout) owner.binding.tabBar).setVisibility(View.VISIBLE);
            // Posted 50 ms later on the main thread, after all tabs have been added.
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(11, owner), 50L);
            ((TabLayout) owner.binding.tabLayout).addOnTabSelectedListener(new TabSelectedListener(1, owner));
        } else {
            ((LinearLayout) owner.binding.tabBar).setVisibility(View.GONE);
        }
    }

    /**
     * The channels of an m3u playlist, each with one link; CatsFragment builds its playlist lists
     * with it too.
     */
    static ArrayList<Channel> playlistChannels(ArrayList<MatchItem> matches, boolean m3uMode) {
        ArrayList<Channel> channels = new ArrayList<>();

        for (MatchItem match : matches) {
            // Entries for which buildStreamUrl returns null are skipped, so there can be fewer
            // channels than entries.
            String playUrl = AppUtils.buildStreamUrl(match.urlHost, match.urlPath, match.urlFile, match.urlQuery, match.urlSuffix);
            if (playUrl == null) continue;

            Channel channel = new Channel();
            channel.name = match.name;
            channel.logoUrl = match.logoUrl;
            channel.label = match.label;
            // links becomes {"links":[{"name":"Link 1","link":url,"scheme":…,"api":…}]} with
            // exactly one link; a null api is stored as an empty string.
            try {
                JSONArray linksArr = new JSONArray();
                JSONObject linkObj = new JSONObject();
                linkObj.put("name", "Link 1");
                linkObj.put("link", playUrl);
                linkObj.put("scheme", match.scheme);
                String api = match.api;
                linkObj.put("api", api == null ? "" : api);
                linksArr.put(linkObj);

                JSONObject linksObj = new JSONObject();
                linksObj.put("links", linksArr);
                channel.links = linksObj.toString();
            } catch (JSONException ignored) {}
            channel.category = m3uMode ? "m3u" : "custom";
            channels.add(channel);
        }
        return channels;
    }
}
