/*
 * Drives the phone build's MainActivity, opened as the splash opens it against a StubServer. It
 * covers the bottom navigation, toolbar search, detail panes, the start-up prompt and recreation.
 * closeDatabase resets the database singleton after every test, select switches a tab and drains
 * the looper, and press finds a card by its visible text and clicks the nearest ancestor that
 * handles the press. shown, title and backArrow read visibility and the toolbar, so each step
 * checks what a user would see after tab changes and back presses.
 */
package com.fendabex.live.activities;

import static com.fendabex.live.AppScreens.fromSplash;
import static com.fendabex.live.AppScreens.idleUntil;
import static com.fendabex.live.AppScreens.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.fendabex.live.room.db.AppDatabase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialogs.TelegramDialog;
import app.player.IdRes;
import events.EventFragment;
import events.EventsFragment;
import events.SportsFragment;
import storage.Prefs;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        // Runs after each test, even a failed one, so no test inherits another's database.
        closeDatabase();
    }

    /** The app keeps one database per process; each test has its own application, so it opens its own. */
    public static void closeDatabase() throws Exception {
        // The instance is closed while getInstance still returns it; then the private static field
        // is cleared by reflection so the closed instance is not handed to the next test.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static boolean shown(Object view) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
        return ((View) view).getVisibility() == View.VISIBLE;
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.toolbarBinding.titleView).getText().toString();
    }

    private static boolean backArrow(MainActivity activity) {
        // Per the assertions below, detail panes give the toolbar a navigation icon and the
        // top-level views leave it unset.
        return ((Toolbar) activity.toolbarBinding.toolbar).getNavigationIcon() != null;
    }

    public static void select(MainActivity activity, int item) {
        ((BottomNavigationView) activity.mainBinding.bottomNav).setSelectedItemId(item);
        // Idling runs whatever the selection queued on the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks (or long-presses) the card that shows the text, once the list has loaded it; returns what the listener returned. */
    public static boolean press(Object list, String text, boolean longPress) {
        // The one-element array lets the lambda hand the found view out while also serving as the
        // wait condition.
        View[] found = new View[1];
        idleUntil(() -> (found[0] = find((View) list, text)) != null);
        View view = found[0];
        while (!(longPress ? view.isLongClickable() : view.hasOnClickListeners())) view = (View) view.getParent();
        return longPress ? view.performLongClick() : view.performClick();
    }

    private static View find(View view, String text) {
        // The search is depth-first with children in order, so when several views show the same
        // text, the first in the tree wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The instanceof check in the loop condition ends the search at once for a view that is
        // not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The bottom navigation switches between the events, categories and sports views, the toolbar search goes to the
     * view that shows; back returns to events, then leaves.
     */
    @Test
    public void switchesViewsFromTheBottomNavigation() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            MainActivity activity = phone(stub);
            assertEquals("Events", title(activity));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(IdRes.events_fragment_container) instanceof EventFragment);
            assertFalse(backArrow(activity));
            // The search view lives in the toolbar menu and stays in place across tabs; its query
            // filters whichever view is showing.
            SearchView search = (SearchView) ((Toolbar) activity.toolbarBinding.toolbar).getMenu().findItem(IdRes.search).getActionView();
            // The query is filtered against the loaded events, so the search waits for
            // displayedEvents first.
            idleUntil(() -> activity.eventFragment.displayedEvents != null);
            search.setQuery("Tennis", false);
            // Two of the stub's events match "Tennis".
            assertEquals(2, activity.eventFragment.eventAdapter.events.size());

            select(activity, IdRes.navigation_categories);
            assertEquals("Categories", title(activity));
            assertFalse(shown(activity.mainBinding.eventsContainer));
            assertTrue(shown(activity.mainBinding.categoriesContainer));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(IdRes.categories_fragment_container) instanceof EventsFragment);

            select(activity, IdRes.navigation_sports);
            assertEquals("Sports", title(activity));
            assertTrue(shown(activity.mainBinding.sportsContainer));
            SportsFragment sports = (SportsFragment) activity.getSupportFragmentManager().findFragmentById(IdRes.sports_fragment_container);
            // The sports view gets its list address in its arguments, built from the backend base
            // URL the splash loaded.
            assertEquals(stub.baseUrl() + "sports.json", sports.requireArguments().getString("api"));
            idleUntil(() -> sports.adapter != null);
            // "two" matches "Sports Two", which shows the filter ignores case; it is the only
            // channel left.
            search.setQuery("two", false);
            assertEquals("Sports Two", sports.adapter.channels.get(0).name);
            assertEquals(1, sports.adapter.channels.size());

            // The first back returns to events instead of leaving; only a back pressed on events
            // finishes the activity.
            activity.onBackPressed();
            assertEquals("Events", title(activity));
            assertTrue(shown(activity.mainBinding.eventsContainer));
            activity.onBackPressed();
            // Idling lets the work queued by the back press run before isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    /** A provider's channel list, a playlist in the sports view and the favourites open as detail panes that back closes. */
    @Test
    public void opensDetailPanesOverTheNavigation() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            MainActivity activity = phone(stub);
            select(activity, IdRes.navigation_categories);
            // World Playlist is an entry in the categories list; pressing it opens its channel
            // pane over the navigation.
            press(activity.categoriesFragment.binding.list, "World Playlist", false);
            assertEquals("World Playlist", title(activity));
            assertTrue(shown(activity.mainBinding.channelsContainer));
            assertFalse(shown(activity.mainBinding.categoriesContainer));
            // A detail pane hides the bottom navigation and shows a back arrow in its place.
            assertFalse(shown(activity.mainBinding.bottomNav));
            assertTrue(backArrow(activity));
            // The toolbar menu is updated on the looper, so it is idled before checking that
            // favourites is hidden inside the channel pane.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(((Toolbar) activity.toolbarBinding.toolbar).getMenu().findItem(IdRes.favorites).isVisible());
            activity.onBackPressed();
            assertEquals("Categories", title(activity));
            assertTrue(shown(activity.mainBinding.categoriesContainer));
            assertTrue(shown(activity.mainBinding.bottomNav));
            assertFalse(backArrow(activity));

            select(activity, IdRes.navigation_sports);
            press(activity.sportsFragment.binding.recyclerView, "Match Playlist", false);
            assertEquals("Match Playlist", title(activity));
            assertFalse(shown(activity.mainBinding.bottomNav));
            activity.onBackPressed();
            // Back from a playlist in sports removes the child fragment rather than just hiding
            // it, so childFragment becomes null.
            assertFalse(shown(activity.sportsFragment.binding.childContainer));
            assertNull(activity.sportsFragment.childFragment);
            assertEquals("Sports", title(activity));

            // performIdentifierAction returns true once the favourites item's action has run, here
            // from the sports tab.
            assertTrue(((Toolbar) activity.toolbarBinding.toolbar).getMenu().performIdentifierAction(IdRes.favorites, 0));
            assertEquals("Favourites", title(activity));
            assertTrue(shown(activity.mainBinding.favContainer));
            assertFalse(shown(activity.mainBinding.bottomNav));
            activity.onBackPressed();
            assertFalse(shown(activity.mainBinding.favContainer));
            // Back from favourites returns to the tab it was opened from, Sports, not to events.
            assertEquals("Sports", title(activity));
            assertTrue(shown(activity.mainBinding.bottomNav));
        }
    }

    /** The Telegram prompt shows on start, unless "Don't show" was pressed within the week. */
    @Test
    public void offersTelegramUnlessDismissedThisWeek() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            phone(stub);
            // With no dismissal stored, starting the screen shows the prompt dialog with its
            // expected link.
            assertEquals("https://t.me/example", ((TelegramDialog) ShadowDialog.getLatestDialog()).link);

            // Resetting makes the second start count only the dialogs it shows itself.
            ShadowDialog.reset();
            // A dismissal stored 3,600,000 ms earlier, one hour, falls within the week, so the
            // next start shows no prompt.
            Prefs.get(RuntimeEnvironment.getApplication()).edit().putLong("tg_dialog_timestamp", System.currentTimeMillis() - 3600000L).commit();
            phone(stub);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /** A recreated screen, as after a rotation, goes back through the splash instead of stacking a second set of views. */
    @Test
    public void restartsFromTheSplashWhenRecreated() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            // setup runs create, start and resume; recreate then destroys and rebuilds the
            // activity as a configuration change would.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, fromSplash(stub)).setup();
            MainActivity recreated = controller.recreate().get();
            // The rebuilt instance finishes itself and hands over to SplashActivity instead of
            // building its views a second time.
            assertTrue(recreated.isFinishing());
            assertEquals(SplashActivity.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
