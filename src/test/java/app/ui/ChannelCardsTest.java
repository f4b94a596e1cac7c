/*
 * Drives the television build's sports and events screens against a StubServer and checks where a
 * card press leads. Channel and event cards open a chooser dialog tagged "links"; picking a link
 * starts PlayerActivity with a StreamSource extra. The player's MoreFragment suggestions then
 * leave out what is playing. A channel built from a playlist skips the chooser and starts the
 * player at once. The helpers wait through AppScreens.idleUntil, so each assertion runs only after
 * the loads it depends on have answered on the main looper.
 */
package app.ui;

import static events.SportsFragmentTest.count;
import static events.SportsFragmentTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.live.AppScreens;
import com.fendabex.live.R;
import com.fendabex.live.activities.PlayerActivity;
import com.fendabex.live.activities.TvActivity;
import com.fendabex.live.app.ProApplication;
import com.google.android.material.button.MaterialButton;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import events.CatsFragment;
import events.EventFragment;
import events.MoreFragment;
import events.SportsFragment;
import stubs.StubServer;
import tvguide.EventItem;
import tvguide.StreamSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class ChannelCardsTest {

    static RecyclerView chooser(FragmentActivity activity) {
        // The dialog's commit and its link load run on the looper, so the helper waits for the
        // "links" tag before reading the list.
        AppScreens.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("links") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("links");
        return dialog.requireView().findViewById(R.id.link_recycler_view);
    }

    static String title(RecyclerView links) {
        // The title view sits beside the list in the same parent layout, so the lookup starts from
        // the list's parent.
        return ((TextView) ((View) links.getParent()).findViewById(R.id.title)).getText().toString();
    }

    /** The player started by a pick; its suggestions, once loaded, leave the playing item out. */
    static MoreFragment more(Intent play) {
        // The player is built from the very intent the pick started, so it gets the same extras it
        // would in the app.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        MoreFragment more = (MoreFragment) player.getSupportFragmentManager().findFragmentById(player.binding.moreContainer.getId());
        // The binding is checked first because it is null until the fragment's view exists; a
        // hidden progress bar marks the suggestions as loaded.
        AppScreens.idleUntil(() -> more.binding != null && ((ProgressBar) more.binding.second).getVisibility() == View.GONE);
        return more;
    }

    static SportsFragment sports(TvActivity tv) {
        ((MaterialButton) tv.topBinding.sportsButton).performClick();
        // The stub's sports list yields three cards; waiting for all of them keeps positions 0 to
        // 2 valid for the clicks that follow.
        AppScreens.idleUntil(() -> count(tv.sportsFragment.binding.recyclerView) == 3);
        return tv.sportsFragment;
    }

    /** A channel card opens the chooser with the named links; a long press offers a link to other apps, a pick plays it without that channel among the suggestions. */
    @Test
    public void channelCardChooserPlaysLink() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            TvActivity tv = AppScreens.tv(stub);
            SportsFragment sports = sports(tv);
            // Item 1 is Sports Two, a channel with two links, so a chooser with two entries is
            // expected.
            item(sports.binding.recyclerView, 1).findViewById(R.id.channel_card).performClick();
            RecyclerView links = chooser(tv);
            assertEquals(2, links.getAdapter().getItemCount());
            assertEquals("Sports Two", title(links));

            // A long press on the second link opens the "link" options dialog instead of playing.
            item(links, 1).findViewById(R.id.card).performLongClick();
            AppScreens.idleUntil(() -> tv.getSupportFragmentManager().findFragmentByTag("link") != null);
            DialogFragment option = (DialogFragment) tv.getSupportFragmentManager().findFragmentByTag("link");
            option.requireView().findViewById(R.id.open_external).performClick();
            // Opening externally starts a VIEW intent whose data is the second link's address.
            Intent view = shadowOf(tv).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(stub.baseUrl() + "live/sports_two_backup.m3u8", view.getDataString());

            // A plain click on the same link starts the player; it is the next started activity
            // after the VIEW intent.
            item(links, 1).findViewById(R.id.card).performClick();
            Intent play = shadowOf(tv).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
            // The chosen link reaches the player as a StreamSource under "links_model", carrying
            // the link's own name and address.
            StreamSource source = play.getParcelableExtra("links_model");
            assertEquals("Server 2", source.name);
            assertEquals(stub.baseUrl() + "live/sports_two_backup.m3u8", source.link);
            // Sports One is all that is left: Match Playlist is a playlist, Sports Two plays.
            assertEquals(Collections.singletonList(sports.dataSource.get(0)), more(play).channels);
        }
    }

    /** A playlist-built channel has one link and plays at once, with its DRM kind and licence address. */
    @Test
    public void m3uChannelPlaysAtOnce() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            TvActivity tv = AppScreens.tv(stub);
            SportsFragment sports = sports(tv);
            // Item 2 is the playlist entry; clicking it opens a child list rather than a chooser.
            item(sports.binding.recyclerView, 2).findViewById(R.id.channel_card).performClick();
            CatsFragment child = sports.childFragment;
            // The child list waits for its binding and then for the three channels read from the
            // playlist the stub serves.
            AppScreens.idleUntil(() -> child.binding != null && count(child.binding.recyclerView) == 3);
            item(child.binding.recyclerView, 2).findViewById(R.id.channel_card).performClick();
            // A channel with a single link shows no chooser; its player intent has already been
            // started.
            assertNull(tv.getSupportFragmentManager().findFragmentByTag("links"));
            StreamSource source = shadowOf(tv).getNextStartedActivity().getParcelableExtra("links_model");
            assertEquals(stub.baseUrl() + "live/cricket.mpd", source.link);
            // The DRM kind and the licence address travel in the same StreamSource as the stream
            // link.
            assertEquals(1, source.scheme);
            assertEquals(stub.baseUrl() + "license", source.apiUrl);
        }
    }

    /** An event card opens the chooser titled "home vs away"; the event played is left out of the suggestions. */
    @Test
    public void eventCardOpensChooser() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            TvActivity tv = AppScreens.tv(stub);
            EventFragment events = tv.eventsFragment;
            // The adapter exists only once events have loaded; a non-zero count ensures row 0 is
            // there to click.
            AppScreens.idleUntil(() -> events.eventAdapter != null && events.eventAdapter.getItemCount() > 0);
            // The first event is read before the click so its title can be compared with the
            // suggestions later.
            EventItem event = (EventItem) events.eventAdapter.events.get(0);
            item(events.binding.recyclerView, 0).performClick();
            RecyclerView links = chooser(tv);
            assertEquals(event.homeTeam + " vs " + event.awayTeam, title(links));
            item(links, 0).findViewById(R.id.card).performClick();
            // The application's currentName is expected to hold the played event's title.
            MoreFragment more = more(shadowOf(tv).getNextStartedActivity());
            assertEquals(event.title, ProApplication.instance.currentName);
            // The list is checked to be non-empty first, so the loop below cannot pass on an empty
            // list.
            assertFalse(more.events.isEmpty());
            for (Object other : more.events) assertFalse(((EventItem) other).title.equals(event.title));
        }
    }
}
