/*
 * Robolectric tests, on a television configuration, for the playlists screen. open writes the
 * entries into the "list" string set of the "DataPreferences" preferences, opens the screen
 * through the TV drawer's Playlists item, and builds the activity from the recorded intent. saved
 * reads that set back, so each test can check both the on-screen list and what was stored. Each
 * entry is stored as a name and a link or path joined by '*'. clickSheetRow reaches the add sheet
 * through the add button and its "PlaylistDialog" fragment. The tests cover filtering, refreshing,
 * back navigation, adding from a URL and from a file, and opening one playlist and leaving it
 * again.
 */
package com.fendabex.live.activities;

import static com.fendabex.live.AppScreens.idleUntil;
import static com.fendabex.live.AppScreens.tv;
import static com.fendabex.live.activities.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.player.IdRes;
import stubs.StubServer;
import tvguide.StringPair;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class PlaylistActivityTest {

    /** The playlists screen as the TV drawer's Playlists item opens it, with these entries saved. */
    private static PlaylistActivity open(StubServer stub, String... entries) {
        TvActivity tv = tv(stub);
        // commit() writes synchronously, so the set is stored before the screen reads it; because
        // it is a HashSet, the stored order is not the order given here.
        tv.getSharedPreferences("DataPreferences", 0).edit().putStringSet("list", new HashSet<>(Arrays.asList(entries))).commit();
        // performIdentifierAction returns true only when the drawer handled the item.
        assertTrue(((NavigationView) tv.binding.navigationView).getMenu().performIdentifierAction(IdRes.playlists, 0));
        Intent intent = shadowOf(tv).getNextStartedActivity();
        // The drawer only recorded the start, so the playlists screen is built here from that
        // intent.
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        // Idling lets any posted loading finish before the caller inspects the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Set<String> saved(Activity activity) {
        // A null default means a missing set returns null rather than an empty set.
        return activity.getSharedPreferences("DataPreferences", 0).getStringSet("list", null);
    }

    /** Opens the add sheet and clicks one of its rows. */
    private static void clickSheetRow(PlaylistActivity activity, int row) {
        ((View) activity.binding.addButton).performClick();
        // The sheet is a dialog fragment, and until the looper runs, findFragmentByTag would
        // return null for it.
        shadowOf(Looper.getMainLooper()).idle();
        // requireView() throws if the sheet has no view yet, so a failure here means the sheet
        // never showed.
        activity.getSupportFragmentManager().findFragmentByTag("PlaylistDialog").requireView().findViewById(row).performClick();
        // Idling lets whatever the row click posts, such as a dialog or picker, take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The saved playlists are listed; the search filters them by name, refresh reads them again, back leaves. */
    @Test
    public void listsFiltersAndRefreshesThePlaylists() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            // Names come from the part before '*', here "Sports" and "News".
            PlaylistActivity activity = open(stub, "Sports*http://a/sports.m3u", "News*http://a/news.m3u");
            assertEquals(2, activity.adapter.getItemCount());
            assertFalse(((SwipeRefreshLayout) activity.binding.refreshLayout).isRefreshing());

            Toolbar toolbar = (Toolbar) activity.binding.toolbar;
            toolbar.getMenu().findItem(IdRes.search).expandActionView();
            SearchView search = (SearchView) toolbar.getMenu().findItem(IdRes.search).getActionView();
            // "SPO" still matches "Sports", so the filter ignores case; passing false applies it
            // without submitting the query.
            search.setQuery("SPO", false);
            assertEquals(1, activity.adapter.getItemCount());
            assertEquals("Sports", ((StringPair) activity.adapter.items.get(0)).first);
            // An empty query restores every saved playlist.
            search.setQuery("", false);
            assertEquals(2, activity.adapter.getItemCount());

            // The stored set grows behind the screen's back; the list keeps showing 2 entries
            // until refresh reads the set again.
            activity.getSharedPreferences("DataPreferences", 0).edit().putStringSet("list",
                    new HashSet<>(Arrays.asList("Sports*http://a/sports.m3u", "News*http://a/news.m3u", "Kids*http://a/kids.m3u"))).commit();
            toolbar.getMenu().findItem(IdRes.search).collapseActionView();
            shadowOf(Looper.getMainLooper()).idle();
            // both icons are back on the toolbar, not in its overflow
            assertTrue(toolbar.getMenu().findItem(IdRes.refresh).isVisible());
            assertTrue(((MenuItemImpl) toolbar.getMenu().findItem(IdRes.search)).isActionButton());
            assertTrue(((MenuItemImpl) toolbar.getMenu().findItem(IdRes.refresh)).isActionButton());
            // Refresh rereads the preferences, so the third entry, "Kids", now shows: 3 items.
            assertTrue(toolbar.getMenu().performIdentifierAction(IdRes.refresh, 0));
            assertEquals(3, activity.adapter.getItemCount());

            // With no playlist opened, back finishes the screen.
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    /** Add from a URL: an empty field is refused with its error; a full form saves and lists the playlist. */
    @Test
    public void addsAPlaylistFromAUrl() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            PlaylistActivity activity = open(stub, "Old*http://host/old.m3u");
            // This row opens an alert dialog with name and URL fields.
            clickSheetRow(activity, IdRes.add_playlist_from_url);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextInputEditText name = dialog.findViewById(IdRes.playlist_name);
            TextInputEditText url = dialog.findViewById(IdRes.playlist_url);

            // With both fields empty, only the name error shows, so the name is checked first.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("Enter playlist name.", String.valueOf(name.getError()));
            name.setText("Stub");
            // Once the name is filled in, the empty URL gets its own error.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("Enter playlist url.", String.valueOf(url.getError()));
            // The positive button does not close the dialog while input is missing, so the user
            // can fix the fields.
            assertTrue(dialog.isShowing());

            url.setText("http://host/list.m3u");
            // A complete form saves the entry and closes the dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(new HashSet<>(Arrays.asList("Old*http://host/old.m3u", "Stub*http://host/list.m3u")), saved(activity));
            RecyclerView list = (RecyclerView) activity.binding.recyclerView;
            // getChildCount() counts the rows laid out, so this checks the shown list as well as
            // the adapter.
            assertEquals(2, list.getChildCount());
            assertEquals("Stub", ((TextView) list.getChildAt(1).findViewById(IdRes.playlist_name)).getText().toString());
        }
    }

    /** Add from a file: an m3u is copied into the app's files and listed; another type is refused. */
    @Test
    public void addsAPlaylistFromAFile() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            PlaylistActivity activity = open(stub);
            // The picked files live in a temporary folder outside the app's own storage.
            File dir = Files.createTempDirectory("pick").toFile();
            File m3u = new File(dir, "list.m3u");
            // The source uses CRLF line endings, while the expected copy below has LF only, so the
            // copy rewrites line breaks.
            Files.write(m3u.toPath(), "#EXTM3U\r\n#EXTINF:-1,One\r\nhttp://one\r\n".getBytes());
            File text = new File(dir, "notes.txt");
            Files.write(text.toPath(), "hello".getBytes());

            clickSheetRow(activity, IdRes.pick_playlist_file);
            // The picker is only recorded; receiveResult then hands back a result as if the user
            // had chosen the file.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(m3u)));
            shadowOf(Looper.getMainLooper()).idle();
            // The copy keeps the picked file's name inside getExternalFilesDir(null).
            File copy = new File(activity.getExternalFilesDir(null), "list.m3u");
            assertEquals("#EXTM3U\n#EXTINF:-1,One\nhttp://one\n", new String(Files.readAllBytes(copy.toPath())));
            // The saved name is the file name "list.m3u", and the saved location is the copy's
            // absolute path, not the picked file.
            assertEquals(new HashSet<>(Arrays.asList("list.m3u*" + copy.getAbsolutePath())), saved(activity));
            assertEquals(1, activity.adapter.getItemCount());

            clickSheetRow(activity, IdRes.pick_playlist_file);
            picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            // A ".txt" pick is refused with a toast, and the stored set keeps its single entry.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Selected file is not an M3U8 or M3U file", ShadowToast.getTextOfLatestToast());
            assertEquals(1, saved(activity).size());
        }
    }

    /** A tap opens the playlist's channels in the container under its name, the search goes to them; the toolbar's back returns to the list. */
    @Test
    public void opensAPlaylistAndStepsBackOut() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            // The stub serves this playlist, and the screen loads its two channels from it.
            PlaylistActivity activity = open(stub, "Stub*" + stub.baseUrl() + "playlist.m3u");
            ((RecyclerView) activity.binding.recyclerView).getChildAt(0).performClick();
            // Idling lets the fragment transaction that shows the playlist commit.
            shadowOf(Looper.getMainLooper()).idle();
            // While a playlist is open, the title shows its name and the add button and list give
            // way to the fragment container.
            assertEquals("Stub", ((TextView) activity.binding.titleView).getText().toString());
            assertFalse(shown(activity.binding.addButton));
            assertFalse(shown(activity.binding.refreshLayout));
            assertTrue(shown(activity.binding.fragmentContainer));
            assertEquals(activity.playlistFragment, activity.getSupportFragmentManager().findFragmentById(IdRes.fragment_container));
            // The channels load asynchronously, so the test waits for both.
            idleUntil(() -> activity.playlistFragment.channelList.size() == 2);
            Toolbar toolbar = (Toolbar) activity.binding.toolbar;
            ((SearchView) toolbar.getMenu().findItem(IdRes.search).getActionView()).setQuery("movie", false);
            // The toolbar search now filters the open playlist's channels, and "movie" leaves only
            // "Movie Box".
            assertEquals("Movie Box", activity.playlistFragment.adapter.channels.get(0).name);
            assertEquals(1, activity.playlistFragment.adapter.channels.size());

            // The toolbar's navigation icon is an ImageButton child, so clicking every such child
            // triggers the toolbar's back.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
            }
            assertTrue(shown(activity.binding.refreshLayout));
            assertFalse(shown(activity.binding.fragmentContainer));
            assertEquals("Playlists", ((TextView) activity.binding.titleView).getText().toString());
            // The toolbar's back only returns to the list; it does not finish the screen.
            assertFalse(activity.isFinishing());
        }
    }
}
