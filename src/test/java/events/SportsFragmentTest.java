/*
 * Robolectric tests of SportsFragment on TV and phone against a StubServer: the channel grid, the
 * top bar's search, m3u groups as tabs with a chooser dialog, refreshes that succeed and fail, and
 * playlist channels opening a CatsFragment in childContainer until back. It also holds the count
 * and item helpers that CategoriesTest imports, which take a RecyclerView typed as Object, as the
 * bindings' fields are.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.live.AppScreens;
import com.fendabex.live.R;
import com.fendabex.live.activities.MainActivity;
import com.fendabex.live.activities.TvActivity;
import com.fendabex.live.app.ProApplication;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tvguide.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SportsFragmentTest {

    public static int count(Object recyclerView) {
        RecyclerView.Adapter adapter = ((RecyclerView) recyclerView).getAdapter();
        // 0 while no adapter is set, so waits may poll it before the first load.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row shown at a position, once the list has laid it out. */
    public static View item(Object recyclerView, int position) {
        RecyclerView list = (RecyclerView) recyclerView;
        // findViewHolderForAdapterPosition stays null until layout reaches that position, so the
        // looper is idled until it does.
        AppScreens.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** TV: Sports shows the JSON list's visible channels, the search narrows them, a playlist channel opens its list over the grid until back. */
    @Test
    @Config(qualifiers = "television")
    public void tvSportsSearchAndPlaylistChannel() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            TvActivity tv = AppScreens.tv(stub);
            ((MaterialButton) tv.topBinding.sportsButton).performClick();
            SportsFragment fragment = tv.sportsFragment;
            AppScreens.idleUntil(() -> count(fragment.binding.recyclerView) == 3);
            // The fragment's data source is the application-wide channel list object itself.
            assertSame(fragment.dataSource, ProApplication.instance.channels);
            // A JSON list has no groups, so the tab bar stays hidden.
            assertEquals(View.GONE, ((LinearLayout) fragment.binding.tabBar).getVisibility());

            EditText search = (EditText) tv.topBinding.searchView;
            // Matching ignores case: "TWO" finds one channel.
            search.setText("TWO");
            assertEquals(1, count(fragment.binding.recyclerView));
            search.setText("nothing like it");
            assertEquals(View.VISIBLE, ((TextView) fragment.binding.emptyView).getVisibility());
            assertEquals(View.GONE, ((RecyclerView) fragment.binding.recyclerView).getVisibility());
            search.setText("");
            assertEquals(3, count(fragment.binding.recyclerView));

            // The third card is a playlist channel; a click opens a CatsFragment over the grid,
            // the same one the adapter holds.
            item(fragment.binding.recyclerView, 2).findViewById(R.id.channel_card).performClick();
            CatsFragment child = fragment.childFragment;
            assertSame(child, fragment.adapter.fragment);
            assertEquals(View.VISIBLE, ((FragmentContainerView) fragment.binding.childContainer).getVisibility());
            AppScreens.idleUntil(() -> child.binding != null && count(child.binding.recyclerView) == 3);
            // Its channels come from the playlist, hence m3u.
            assertEquals("m3u", child.channelList.get(0).category);
            // Back closes the child before anything else, clearing childFragment and hiding its
            // container.
            tv.onBackPressed();
            assertNull(fragment.childFragment);
            assertEquals(View.GONE, ((FragmentContainerView) fragment.binding.childContainer).getVisibility());
        }
    }

    /** Phone: an m3u list gets one tab per group with the first applied; a tab, the chooser and a refresh keep to them; a failed refresh empties the grid. */
    @Test
    public void phoneM3uGroupsBecomeTabs() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            MainActivity phone = AppScreens.phone(stub);
            // Set before the sports tab is selected, so that tab's load reads the m3u list.
            AppConfig.getInstance().apiBaseUrl = stub.baseUrl() + "sports.m3u";
            ((BottomNavigationView) phone.mainBinding.bottomNav).setSelectedItemId(R.id.navigation_sports);
            SportsFragment fragment = phone.sportsFragment;
            // Two groups become two tabs; the first is applied, showing 2 of the 3 channels.
            AppScreens.idleUntil(() -> fragment.binding != null && ((TabLayout) fragment.binding.tabLayout).getTabCount() == 2
                    && count(fragment.binding.recyclerView) == 2);
            TabLayout tabs = (TabLayout) fragment.binding.tabLayout;
            assertEquals(View.VISIBLE, ((LinearLayout) fragment.binding.tabBar).getVisibility());
            assertEquals("Cricket", tabs.getTabAt(1).getText().toString());
            assertEquals(3, fragment.dataSource.size());

            tabs.selectTab(tabs.getTabAt(1));
            // Selecting Cricket shows its one channel; picking row 0 in the chooser dialog then
            // applies the first group again, back to 2.
            assertEquals(1, count(fragment.binding.recyclerView));
            ((ImageButton) fragment.binding.chooseButton).performClick();
            AppScreens.idleUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("choose_tab") != null);
            DialogFragment chooser = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("choose_tab");
            ListView names = chooser.requireView().findViewById(R.id.listView);
            names.performItemClick(null, 0, 0);
            assertEquals(2, count(fragment.binding.recyclerView));

            // Calls the refresh callback directly; the spinner turns at once, and once it stops
            // both tabs have been rebuilt.
            fragment.callbacks.onRefresh();
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment.binding.refreshLayout;
            assertEquals(true, refresh.isRefreshing());
            AppScreens.idleUntil(() -> !refresh.isRefreshing());
            assertEquals(2, tabs.getTabCount());

            // With the server closed the refresh fails.
            stub.close();
            fragment.callbacks.onRefresh();
            AppScreens.idleUntil(() -> !refresh.isRefreshing());
            assertEquals(View.VISIBLE, ((TextView) fragment.binding.emptyView).getVisibility());
            assertEquals(View.GONE, ((RecyclerView) fragment.binding.recyclerView).getVisibility());
        }
    }

    /** Phone: a playlist channel in sports opens in its own pane under its name, though a category's list is open too; the bottom navigation hides until back. */
    @Test
    public void phonePlaylistChannelDetailPane() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            MainActivity phone = AppScreens.phone(stub);
            BottomNavigationView nav = (BottomNavigationView) phone.mainBinding.bottomNav;
            // A category's list is opened and closed first so the phone's catsFragment is set; the
            // playlist channel below must still use the sports fragment's own pane.
            nav.setSelectedItemId(R.id.navigation_categories);
            AppScreens.idleUntil(() -> phone.categoriesFragment.binding != null && count(phone.categoriesFragment.binding.list) == 3);
            item(phone.categoriesFragment.binding.list, 1).findViewById(R.id.category_card).performClick();
            AppScreens.idleUntil(() -> phone.catsFragment.binding != null);
            phone.onBackPressed();
            nav.setSelectedItemId(R.id.navigation_sports);
            SportsFragment fragment = phone.sportsFragment;
            AppScreens.idleUntil(() -> fragment.binding != null && count(fragment.binding.recyclerView) == 3);
            item(fragment.binding.recyclerView, 2).findViewById(R.id.channel_card).performClick();
            AppScreens.idleUntil(() -> fragment.childFragment.getView() != null);
            // The child's view sits in childContainer, not in the categories' container.
            assertSame(fragment.binding.childContainer, fragment.childFragment.getView().getParent());
            // The toolbar shows the channel's name and the bottom navigation hides while the pane
            // is open.
            assertEquals("Match Playlist", ((TextView) phone.toolbarBinding.titleView).getText().toString());
            assertEquals(View.GONE, ((BottomNavigationView) phone.mainBinding.bottomNav).getVisibility());
            // Back closes the pane, clears childFragment and shows the navigation again.
            phone.onBackPressed();
            assertNull(fragment.childFragment);
            assertEquals(View.VISIBLE, ((BottomNavigationView) phone.mainBinding.bottomNav).getVisibility());
        }
    }
}
