/*
 * Robolectric tests, on a television configuration, for the TV main screen. Each test gets a fresh
 * StubServer in @Before, closed in @After, and builds the screen through AppScreens.tv. settle
 * advances time and the drawer's scroll so drawer animations finish. pick opens the drawer, fires
 * one menu item and checks that the drawer closed again. started and message read back the
 * recorded intent and a dialog's text. The tests cover the start-up state, the top bar's views,
 * search and refresh, each drawer item, the chain of back presses, and the update overlay.
 */
package com.fendabex.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fendabex.live.AppScreens.idleUntil;
import static events.SportsFragmentTest.item;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.live.AppScreens;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.dialogs.DrmSettingsFragment;
import app.player.IdRes;
import app.tv.ui.TvNavigationListener;
import app.ui.ChannelAdapter;
import events.AdFragment;
import events.CatsFragment;
import events.EventsFragment;
import storage.Prefs;
import stubs.StubServer;
import tvguide.AppConfig;
import tvguide.Channel;
import viewmodel.NavigationViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvActivityTest {
    private StubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = StubServer.start(0);
    }

    @After
    public void stopStub() {
        stub.close();
    }

    private static int visibility(TvActivity a, int id) {
        // Throws a NullPointerException if the id has no view in the screen.
        return a.findViewById(id).getVisibility();
    }

    /** Lets the drawer's slide run to its end, one frame at a time (the host draws nothing). */
    private static void settle(TvActivity a) {
        // 50 steps of 20 ms give 1000 ms of simulated time; each computeScroll call moves the
        // drawer on, since no frame drawing does it.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ((DrawerLayout) a.binding.drawer).computeScroll();
        }
    }

    private static boolean drawerOpen(TvActivity a) {
        return ((DrawerLayout) a.binding.drawer).isDrawerOpen((View) a.binding.navigationView);
    }

    /** Opens the first playlist channel of a loaded channel grid. */
    private static void openPlaylist(ChannelAdapter adapter, RecyclerView list) {
        List<Channel> channels = adapter.channels;
        // Position i in the adapter's channel list is the row at position i in the list view, so
        // the first playlist channel found is clicked.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).isPlaylist) {
                item(list, i).findViewById(IdRes.channel_card).performClick();
                return;
            }
        }
        // Fails the test when the loaded grid has no playlist channel.
        throw new AssertionError("no playlist channel");
    }

    @Test
    public void opensOnEventsAndAsksForNotifications() {
        TvActivity a = AppScreens.tv(stub);
        assertEquals(View.VISIBLE, visibility(a, IdRes.events_fragment_container));
        assertEquals(View.GONE, visibility(a, IdRes.sports_fragment_container));
        assertNotNull(a.sportsFragment);
        // The events view is the current one at start.
        assertSame(a.eventsFragment, a.currentFragment);
        assertTrue(a.eventsMode);
        assertFalse(a.sportsMode);
        // The first requested permission is the notification permission.
        assertEquals("android.permission.POST_NOTIFICATIONS",
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // the score items show because the config's promo links are http links
        Menu menu = ((NavigationView) a.binding.navigationView).getMenu();
        assertTrue(menu.findItem(IdRes.cric_score).isVisible());
        // The Telegram item's title is the configured Telegram URL itself.
        assertEquals(AppConfig.getInstance().telegramUrl, menu.findItem(IdRes.telegram).getTitle().toString());
    }

    @Test
    public void topBarSwitchesViewsSearchesAndRefreshes() {
        TvActivity a = AppScreens.tv(stub);
        ((View) a.topBinding.menuButton).performClick();
        // Opening the drawer is animated, so the test settles before checking.
        settle(a);
        assertTrue(drawerOpen(a));
        ((DrawerLayout) a.binding.drawer).closeDrawers();
        settle(a);

        ((View) a.topBinding.catsButton).performClick();
        // Idling lets the switch to categories commit.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(a.categoriesFragment, a.currentFragment);
        assertEquals(View.VISIBLE, visibility(a, IdRes.categories_fragment_container));
        assertEquals(View.GONE, visibility(a, IdRes.events_fragment_container));
        // After switching to categories, the shared NavigationViewModel's listener is a
        // TvNavigationListener.
        assertTrue(new ViewModelProvider(a).get(NavigationViewModel.class).listener instanceof TvNavigationListener);
        EventsFragment categories = a.categoriesFragment;
        // The providers load from the stub asynchronously; the stub has 3.
        idleUntil(() -> categories.providers.size() == 3);
        // the search field filters the view that shows: here the categories list
        ((View) a.topBinding.searchButton).performClick();
        EditText field = (EditText) a.topBinding.searchView;
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(View.VISIBLE, ((View) a.topBinding.searchImage).getVisibility());
        // The search button focuses the field and raises the soft keyboard; IME_ACTION_DONE hides
        // the keyboard again.
        assertTrue(field.isFocused());
        InputMethodManager ime = a.getSystemService(InputMethodManager.class);
        assertTrue(shadowOf(ime).isSoftInputVisible());
        field.setText("free");
        // "free" leaves a single category.
        assertEquals(1, categories.adapter.getItemCount());
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(ime).isSoftInputVisible());

        ((View) a.topBinding.sportsButton).performClick();
        assertSame(a.sportsFragment, a.currentFragment);
        assertEquals(View.VISIBLE, visibility(a, IdRes.sports_fragment_container));
        assertEquals(View.GONE, visibility(a, IdRes.categories_fragment_container));
        idleUntil(() -> a.sportsFragment.adapter != null);
        // The same field now filters the sports list, because sports is the view that shows.
        field.setText("two");
        assertEquals(1, a.sportsFragment.adapter.getItemCount());

        // refresh reloads the view that shows
        idleUntil(() -> !((SwipeRefreshLayout) a.sportsFragment.binding.refreshLayout).isRefreshing());
        ((View) a.topBinding.refreshButton).performClick();
        // The wait above ends the first load's spinner, so this spinner comes from the click
        // itself.
        assertTrue(((SwipeRefreshLayout) a.sportsFragment.binding.refreshLayout).isRefreshing());

        ((View) a.topBinding.eventsButton).performClick();
        assertSame(a.eventsFragment, a.currentFragment);
        assertEquals(View.VISIBLE, visibility(a, IdRes.events_fragment_container));
        assertEquals(View.GONE, visibility(a, IdRes.sports_fragment_container));
    }

    private static void pick(TvActivity a, int id) {
        ((DrawerLayout) a.binding.drawer).open();
        settle(a);
        // Fails the pick early if the drawer did not open, since the item action would then prove
        // nothing about closing.
        assertTrue(drawerOpen(a));
        ((NavigationView) a.binding.navigationView).getMenu().performIdentifierAction(id, 0);
        settle(a);
        // Each item must close the drawer after acting.
        assertFalse(drawerOpen(a));
    }

    private static Intent started(TvActivity a) {
        // Each call removes and returns the oldest recorded start, so every pick that starts an
        // activity must be read before the next one.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String message(Dialog d) {
        // android.R.id.message is the alert dialog's message view.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void drawerItemsDoWhatTheyNameAndCloseTheDrawer() {
        TvActivity a = AppScreens.tv(stub);
        AppConfig config = AppConfig.getInstance();
        pick(a, IdRes.playlists);
        assertEquals(PlaylistActivity.class.getName(), started(a).getComponent().getClassName());
        pick(a, IdRes.web);
        // The site item opens the configured site as the intent's data.
        assertEquals(config.siteUrl, started(a).getDataString());
        pick(a, IdRes.telegram);
        assertEquals(config.telegramUrl, started(a).getDataString());
        pick(a, IdRes.share);
        // Sharing is wrapped in a chooser whose EXTRA_INTENT holds the share intent; its text ends
        // with the fallback URL.
        Intent share = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(config.fallbackUrl));
        // Low bitrate starts no activity; it only stores "force_low" as true in Prefs.
        pick(a, IdRes.force_low);
        assertTrue(Prefs.get(a).getBoolean("force_low", false));
        pick(a, IdRes.cric_score);
        Intent cricket = started(a);
        assertEquals(WebActivity.class.getName(), cricket.getComponent().getClassName());
        // The cricket score opens WebActivity with the stub's cricket.html as its "url" extra.
        assertEquals(stub.baseUrl() + "cricket.html", cricket.getStringExtra("url"));
        pick(a, IdRes.foot_score);
        assertEquals("Football Score", started(a).getStringExtra("title"));
        pick(a, IdRes.wa);
        assertEquals(config.whatsappUrl, started(a).getDataString());
        pick(a, IdRes.discord);
        assertEquals(config.discordUrl, started(a).getDataString());
        pick(a, IdRes.contact);
        Intent mail = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        // The contact item's chooser wraps an intent whose URI has the contact address as its
        // scheme-specific part.
        assertEquals(config.contactEmail, mail.getData().getSchemeSpecificPart());
        pick(a, IdRes.notice);
        assertEquals(config.noticeText, message(ShadowDialog.getLatestDialog()));
        pick(a, IdRes.copyright);
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith(a.appName + " Does not stream"));
        pick(a, IdRes.network_streem);
        assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DrmSettingsFragment));
        pick(a, IdRes.exit);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Want to exit?", message(exit));
        // Confirming the exit dialog finishes the screen.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backTakesOneStepPerPress() {
        TvActivity a = AppScreens.tv(stub);
        ((DrawerLayout) a.binding.drawer).open();
        settle(a);
        // With the drawer open, back only closes the drawer.
        a.onBackPressed();
        settle(a);
        assertFalse(drawerOpen(a));

        ((View) a.topBinding.searchButton).performClick();
        // With search shown, back hides the field and stays on events.
        a.onBackPressed();
        assertEquals(View.GONE, ((View) a.topBinding.searchView).getVisibility());
        assertTrue(a.eventsMode);

        // categories: a provider's channels, then a playlist in them; back closes one at a time
        ((View) a.topBinding.catsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first category card opens that provider's channels in the channels container.
        item((RecyclerView) a.categoriesFragment.binding.list, 0).findViewById(IdRes.category_card).performClick();
        CatsFragment cats = a.catsFragment;
        assertTrue(a.catsOpen);
        assertSame(cats, a.currentFragment);
        assertEquals(View.VISIBLE, visibility(a, IdRes.channels_fragment_container));
        idleUntil(() -> cats.adapter != null);
        // Opening a playlist inside the provider adds a child fragment, which the next back press
        // closes first.
        openPlaylist(cats.adapter, (RecyclerView) cats.binding.recyclerView);
        assertNotNull(cats.childFragment);
        a.onBackPressed();
        assertNull(cats.childFragment);
        assertTrue(a.catsOpen);
        // A second back press closes the provider view and returns to categories.
        a.onBackPressed();
        assertFalse(a.catsOpen);
        assertSame(a.categoriesFragment, a.currentFragment);

        // sports opened from categories goes back to categories
        ((View) a.topBinding.sportsButton).performClick();
        idleUntil(() -> a.sportsFragment.adapter != null);
        // Sports was opened from categories, so the back chain runs: playlist, then categories,
        // then events.
        openPlaylist(a.sportsFragment.adapter, (RecyclerView) a.sportsFragment.binding.recyclerView);
        assertNotNull(a.sportsFragment.childFragment);
        a.onBackPressed();
        assertNull(a.sportsFragment.childFragment);
        assertTrue(a.sportsMode);
        a.onBackPressed();
        assertSame(a.categoriesFragment, a.currentFragment);
        a.onBackPressed();
        assertSame(a.eventsFragment, a.currentFragment);

        a.onBackPressed();
        // The first back press on events only shows the toast and marks an exit as pending.
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the pending mark has cleared, so the next press only shows the toast
        // again; two quick presses finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(a.exitPending);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateOverlayCountsDownAndReportsItsClose() {
        Intent intent = AppScreens.fromSplash(stub);
        // Both config fields are set before the screen is built, so the overlay appears on start.
        AppConfig.getInstance().updateRequired = " " + stub.baseUrl() + "football.html";
        AppConfig.getInstance().maintenanceMode = "https://app.example/update";
        TvActivity a = Robolectric.buildActivity(TvActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdFragment ad = a.adFragment;
        assertTrue(ad.isAdded());
        // The update text, including its leading space, reaches the overlay unchanged as "arg_ad".
        assertEquals(" " + stub.baseUrl() + "football.html", ad.requireArguments().getString("arg_ad"));
        // Back does not close the overlay; the same fragment stays.
        a.onBackPressed();
        assertSame(ad, a.adFragment);
        // The update button opens the configured maintenance link.
        ad.requireView().findViewById(IdRes.update_btn).performClick();
        assertEquals("https://app.example/update", shadowOf(a).getNextStartedActivity().getDataString());
        // Six seconds of simulated time run the countdown down to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, ad.countdown);
        // Skip removes the overlay and clears the activity's reference to it.
        ad.requireView().findViewById(IdRes.skip_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.adFragment);
        assertFalse(ad.isAdded());
    }
}
