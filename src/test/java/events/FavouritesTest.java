/*
 * Robolectric tests of saving and deleting favourites on the phone screen. A long press on an
 * event or channel card opens an AlertDialog whose positive button writes the favourite and
 * reports it with a toast; the Favourites page, opened from the toolbar menu, then lists it. Cards
 * are pressed by title through MainActivityTest.press, and after each test tearDown closes the
 * database through MainActivityTest.closeDatabase.
 */
package events;

import static com.fendabex.live.AppScreens.idleUntil;
import static com.fendabex.live.AppScreens.phone;
import static com.fendabex.live.activities.MainActivityTest.press;
import static com.fendabex.live.activities.MainActivityTest.select;
import static com.fendabex.live.activities.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.fendabex.live.activities.MainActivity;
import com.fendabex.live.activities.MainActivityTest;
import com.fendabex.live.activities.PlayerActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.IdRes;
import stubs.StubServer;
import tvguide.Channel;
import tvguide.EventItem;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @After
    public void tearDown() throws Exception {
        MainActivityTest.closeDatabase();
    }

    /** The favourite dialog a long press opened. */
    private static AlertDialog dialog() {
        // A one-slot array lets the lambda keep the dialog it found, since a lambda cannot assign
        // a local; the wait ends once the latest dialog is a showing AlertDialog.
        Dialog[] dialog = new Dialog[1];
        idleUntil(() -> (dialog[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog && dialog[0].isShowing());
        return (AlertDialog) dialog[0];
    }

    /** Presses the dialog's Add or Delete button and waits until the write has been reported. */
    private static void confirm(AlertDialog dialog, String button, String toast) {
        // Clearing the toasts first means the wait below can match only a toast raised by this
        // click, not one left from an earlier confirm.
        ShadowToast.reset();
        assertEquals(button, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    private static TabLayout openFavourites(MainActivity activity) {
        ((Toolbar) activity.toolbarBinding.toolbar).getMenu().performIdentifierAction(IdRes.favorites, 0);
        idleUntil(() -> activity.favTabsFragment.binding != null);
        return (TabLayout) activity.favTabsFragment.binding.second;
    }

    /**
     * An event card's long press saves the checked team; the Live Events page lists that team's events, the toolbar's
     * refresh loads them again, and a long press there deletes the team.
     */
    @Test
    public void savesAFavouriteTeamFromAnEventCard() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            MainActivity activity = phone(stub);
            // With true, press long-presses the card titled Lions and reports whether the press
            // was consumed.
            assertTrue(press(activity.eventFragment.binding.recyclerView, "Lions", true));
            AlertDialog add = dialog();
            // team1 shows Lions; checking team2 saves the other side, Tigers, which the Live
            // Events page then filters on.
            assertEquals("Lions", ((RadioButton) add.findViewById(IdRes.team1)).getText().toString());
            ((RadioButton) add.findViewById(IdRes.team2)).setChecked(true);
            confirm(add, "Add", "Added to favourites");

            TabLayout tabs = openFavourites(activity);
            assertEquals("Live Events", tabs.getTabAt(0).getText().toString());
            // The first page is found by the tag f0.
            FavEventFragment page = (FavEventFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
            // Two served events involve Tigers, each checked as home or away team.
            idleUntil(() -> page.events.size() == 2);
            for (Object event : page.events) {
                assertTrue("Tigers".equals(((EventItem) event).homeTeam) || "Tigers".equals(((EventItem) event).awayTeam));
            }
            ((Toolbar) activity.toolbarBinding.toolbar).getMenu().performIdentifierAction(IdRes.refresh, 0);
            // The toolbar refresh makes the page request once more: its first request plus this
            // one.
            assertEquals(2, page.requestCount);

            assertTrue(press(page.binding.list, "Lions", true));
            AlertDialog delete = dialog();
            // The delete dialog shows a message asking to delete rather than a team choice.
            assertTrue(((TextView) delete.findViewById(android.R.id.message)).getText().toString().contains("delete this event"));
            confirm(delete, "Delete", "Deleted from favourites");
            // With its only favourite gone, the page shows its side view text.
            idleUntil(() -> shown(page.binding.sideView));
            assertEquals("No favourite event found!", ((TextView) page.binding.sideView).getText().toString());
        }
    }

    /**
     * A channel card's long press saves the channel (a playlist card's is left unconsumed); the Channels page lists a
     * sports channel as custom and a playlist's channel as m3u, its first link tagged with the playlist, which a tap plays; a
     * long press there deletes.
     */
    @Test
    public void savesFavouriteChannelsFromChannelCards() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            MainActivity activity = phone(stub);
            select(activity, IdRes.navigation_sports);
            // A playlist card's long press is left unconsumed, so no dialog opens for it.
            assertFalse(press(activity.sportsFragment.binding.recyclerView, "Match Playlist", true));
            assertTrue(press(activity.sportsFragment.binding.recyclerView, "Sports One", true));
            confirm(dialog(), "Add", "Added to favourites");

            select(activity, IdRes.navigation_categories);
            // A tap on the World Playlist category opens its channels in catsFragment, where a
            // long press saves Football One from the playlist.
            press(activity.categoriesFragment.binding.list, "World Playlist", false);
            idleUntil(() -> activity.catsFragment.binding != null);
            assertTrue(press(activity.catsFragment.binding.recyclerView, "Football One", true));
            confirm(dialog(), "Add", "Added to favourites");

            TabLayout tabs = openFavourites(activity);
            assertEquals("Channels", tabs.getTabAt(1).getText().toString());
            tabs.getTabAt(1).select();
            idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f1") != null);
            FavChannelFragment page = (FavChannelFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
            idleUntil(() -> page.channels.size() == 2);
            // The sports channel keeps category custom; the playlist's channel is stored as m3u,
            // its first link naming the playlist URL and the channel, and a tap on it starts
            // PlayerActivity.
            assertEquals("custom", ((Channel) page.channels.get(0)).category);
            Channel m3u = (Channel) page.channels.get(1);
            assertEquals("m3u", m3u.category);
            JSONObject link = new org.json.JSONArray(m3u.links).getJSONObject(0);
            assertEquals(stub.baseUrl() + "sports.m3u", link.getString("playlist"));
            assertEquals("Football One", link.getString("channel"));
            press(page.binding.list, "Football One", false);
            assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            assertTrue(press(page.binding.list, "Sports One", true));
            confirm(dialog(), "Delete", "Deleted from favourites");
            // Deleting Sports One leaves only the m3u channel.
            idleUntil(() -> page.channels.size() == 1);
        }
    }
}
