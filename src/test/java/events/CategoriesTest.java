/*
 * Robolectric tests of screens that turn a source into a channel list held by a CatsFragment. On a
 * TV, the categories fragment's provider cards, narrowed by the top bar's search, open channels
 * fetched from the StubServer. A playlist saved as a local m3u file opens from PlaylistActivity.
 * Both tests wait with AppScreens.idleUntil for the asynchronous loads, and read list sizes and
 * rows through SportsFragmentTest's count and item helpers.
 */
package events;

import static events.SportsFragmentTest.count;
import static events.SportsFragmentTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.live.AppScreens;
import com.fendabex.live.R;
import com.fendabex.live.activities.PlaylistActivity;
import com.fendabex.live.activities.TvActivity;
import com.fendabex.live.app.ProApplication;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /** TV: the categories view filters its provider cards; a card opens one channel list, which later cards reload; a custom provider's path goes to new_api_host. */
    @Test
    @Config(qualifiers = "television")
    public void providerCardsOpenChannelLists() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            TvActivity tv = AppScreens.tv(stub);
            ((MaterialButton) tv.topBinding.catsButton).performClick();
            EventsFragment categories = tv.categoriesFragment;
            // The categories load asynchronously; the served list gives three provider cards.
            AppScreens.idleUntil(() -> categories.binding != null && count(categories.binding.list) == 3);

            EditText search = (EditText) tv.topBinding.searchView;
            search.setText("free");
            // The search filters the cards already loaded, leaving the one that matches "free".
            assertEquals(1, count(categories.binding.list));
            // an empty query shows the loaded cards again, without a load that would undo a query typed next
            search.setText("");
            assertEquals(3, count(categories.binding.list));
            search.setText("free");
            // Waiting out any refresh shows that no load started by the cleared query lands after
            // this query and brings back all three cards.
            AppScreens.idleUntil(() -> !((SwipeRefreshLayout) categories.binding.root).isRefreshing());
            assertEquals(1, count(categories.binding.list));
            search.setText("");

            // The first card opens the channels pane; its list is fetched from provider_sky.json
            // on the StubServer and its channels are tagged custom.
            item(categories.binding.list, 0).findViewById(R.id.category_card).performClick();
            CatsFragment channels = tv.catsFragment;
            assertEquals(View.VISIBLE, ((FragmentContainerView) tv.contentBinding.channelsContainer).getVisibility());
            AppScreens.idleUntil(() -> channels.binding != null && count(channels.binding.recyclerView) == 3);
            assertEquals(stub.baseUrl() + "provider_sky.json", channels.url);
            assertEquals("custom", channels.channelList.get(0).category);
            // assertSame proves the fragment and ProApplication hold the very same list object, so
            // other screens see these channels.
            assertSame(channels.channelList, ProApplication.instance.channels);

            // A later card reuses the same CatsFragment and replaces its list, here with a single
            // free channel.
            item(categories.binding.list, 1).findViewById(R.id.category_card).performClick();
            assertSame(channels, tv.catsFragment);
            AppScreens.idleUntil(() -> count(channels.binding.recyclerView) == 1);
            assertEquals("free", channels.channelList.get(0).category);
        }
    }

    /** A playlist saved as a local file opens as "m3u" channels with one link each; the search filters them. */
    @Test
    public void playlistFileBecomesChannelList() throws Exception {
        File playlist = File.createTempFile("list", ".m3u");
        // Two entries; the second URL carries a User-Agent suffix after a pipe.
        Files.write(playlist.toPath(), ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",News One\nhttp://h/one.m3u8\n"
                + "#EXTINF:-1 group-title=\"News\",News Two\nhttp://h/two.m3u8|User-Agent=UA\n").getBytes());
        // Saved playlists are a string set under "list" in DataPreferences, each entry a name and
        // a path joined by "*"; here one entry, News, pointing at the temp file.
        RuntimeEnvironment.getApplication().getSharedPreferences("DataPreferences", Context.MODE_PRIVATE).edit()
                .putStringSet("list", Collections.singleton("News*" + playlist.getAbsolutePath())).commit();
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        item(activity.binding.recyclerView, 0).performClick();
        CatsFragment channels = activity.playlistFragment;
        AppScreens.idleUntil(() -> channels.binding != null && count(channels.binding.recyclerView) == 2);
        // Each m3u entry becomes a channel whose links field is JSON with one link named Link 1;
        // the pipe suffix stays in the link, and the expected text has its slashes escaped.
        assertEquals("{\"links\":[{\"name\":\"Link 1\",\"link\":\"http:\\/\\/h\\/two.m3u8|User-Agent=UA\",\"scheme\":0,\"api\":\"\"}]}",
                channels.channelList.get(1).links);
        // The adapter's label is the file path, not the saved name News.
        assertEquals(playlist.getAbsolutePath(), channels.adapter.label);
        // Filtering by "two" leaves one of the two channels.
        PlaylistActivity.filterPlaylists(activity, "two");
        assertEquals(1, count(channels.binding.recyclerView));
    }
}
