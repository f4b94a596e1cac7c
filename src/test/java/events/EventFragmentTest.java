/*
 * Robolectric tests of EventFragment over a StubServer that serves a temporary copy of stubs/data.
 * Each test builds a TV or phone screen through AppScreens, waits with loaded() for the first
 * load, and reads chips, tabs, titles and countdown labels through the helpers. setUp shifts the
 * default time zone and points the server at the copy through the stubs.data property. tearDown
 * closes the server, restores the zone, clears AppConfig.instance and deletes the copy, so every
 * test starts from the same data and config.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.live.AppScreens;
import com.fendabex.live.CustomLayoutManager;
import com.fendabex.live.activities.MainActivity;
import com.fendabex.live.activities.TvActivity;
import com.google.android.material.chip.Chip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.stream.Stream;

import app.ui.CountdownHost;
import app.ui.EventAdapter;
import stubs.StubServer;
import timesync.TimeSyncService;
import tvguide.AppConfig;
import tvguide.EventItem;

/**
 * The events screen over the stub backend's events.txt: 9 events, 2 live, 3 later today (in 5, 30
 * and 150 minutes), 2 tomorrow and 2 later; Cricket 3, Football 4, Tennis 2. The local time zone
 * is set so that it is noon now, which keeps today and tomorrow apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h2400dp-television")
public class EventFragmentTest {
    /**
     * The default zone before setUp, put back in tearDown because TimeZone.setDefault changes it
     * for the whole JVM.
     */
    private TimeZone savedZone;
    private StubServer stub;
    /** The stub serves a copy of stubs/data, whose events.txt a test may rewrite. */
    private Path data;
    /**
     * Set by tv() or by the phone test; loaded() and the helpers dereference it, so it must be set
     * before any of them runs.
     */
    private EventFragment fragment;

    @Before
    public void setUp() throws Exception {
        savedZone = TimeZone.getDefault();
        // Milliseconds since midnight UTC; an offset of 12 hours minus that makes local time
        // exactly noon. At 09:00 UTC it is 32400000, giving an offset of +3 hours; at 20:00 UTC it
        // is 72000000, giving -8 hours; both read 12:00 locally.
        long millisOfDay = System.currentTimeMillis() % 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (43200000L - millisOfDay), "Noon"));
        data = Files.createTempDirectory("stub");
        Path source = Paths.get("stubs/data");
        // Files.walk yields a directory before its contents, so each folder is copied, as an empty
        // folder, before its files; the first path is stubs/data itself, which resolves to the
        // empty temp folder, and REPLACE_EXISTING lets that copy go through.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The property is set only around StubServer.start and cleared in finally, so later
        // servers never see this copy, even if start throws.
        System.setProperty("stubs.data", data.toString());
        try {
            stub = StubServer.start(0);
        } finally {
            System.clearProperty("stubs.data");
        }
    }

    @After
    public void tearDown() throws Exception {
        stub.close();
        TimeZone.setDefault(savedZone);
        AppConfig.instance = null;
        // Reverse order puts each child path before its parent folder, so files go before the
        // folders holding them; failed deletes are ignored.
        try (Stream<Path> files = Files.walk(data)) {
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
    }

    /**
     * typeAdapter is checked as well, so a wait begun before the first load has started cannot
     * pass on a spinner that has not turned yet.
     */
    private void loaded() {
        AppScreens.idleUntil(() -> fragment.typeAdapter != null && !((SwipeRefreshLayout) fragment.binding.refreshLayout).isRefreshing());
    }

    /**
     * Builds the TV screen against this test's server and waits for its events fragment's first
     * load.
     */
    private TvActivity tv() {
        TvActivity activity = AppScreens.tv(stub);
        fragment = activity.eventsFragment;
        loaded();
        return activity;
    }

    /**
     * The four chip texts joined by spaces, e.g. "All (9) Live (2) Today (3) Tomorrow (2)".
     */
    private String chips() {
        chipbar.ChipBinding chips = fragment.chipBinding;
        return ((Chip) chips.chipAll).getText() + " " + ((Chip) chips.chipLive).getText() + " "
                + ((Chip) chips.chipToday).getText() + " " + ((Chip) chips.chipTomorrow).getText();
    }

    /**
     * Titles of the adapter's events, i.e. what the tab, chip and search leave, in adapter order,
     * whether laid out or not.
     */
    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (Object e : ((EventAdapter) ((RecyclerView) fragment.binding.recyclerView).getAdapter()).events) {
            titles.add(((EventItem) e).title);
        }
        return titles;
    }

    /**
     * Idling the main looper after the click runs any work the click queued before the next
     * assertion.
     */
    private void clickTab(int position) {
        RecyclerView tabs = (RecyclerView) fragment.chipBinding.eventTypeRecycler;
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives each tab as name, count and "*" when selected, each followed by ", ".
     * findViewHolderForAdapterPosition is null for a tab not laid out, so every tab must fit on
     * screen.
     */
    private String tabs() {
        RecyclerView tabs = (RecyclerView) fragment.chipBinding.eventTypeRecycler;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            app.ui.TypeViewHolder holder = (app.ui.TypeViewHolder) tabs.findViewHolderForAdapterPosition(i);
            text.append(holder.name.getText()).append(' ').append(holder.count.getText()).append(holder.card.isSelected() ? "*" : "").append(", ");
        }
        return text.toString();
    }

    /**
     * The empty state needs both: the no-event layout shown and the list gone.
     */
    private boolean emptyShown() {
        return ((View) fragment.binding.noEventLayout).getVisibility() == View.VISIBLE
                && ((View) fragment.binding.recyclerView).getVisibility() == View.GONE;
    }

    /** Load, chips, tabs, the top bar's search and refresh, the empty view, message card and grid. */
    @Test
    public void listsFiltersAndSearchesTheEvents() throws Exception {
        TvActivity activity = tv();
        assertEquals("All (9) Live (2) Today (3) Tomorrow (2)", chips());
        assertEquals("All 9*, Cricket 3, Football 4, Tennis 2, ", tabs());
        assertEquals(9, shownTitles().size());
        assertEquals("Welcome! Pull down to refresh the list.", ((TextView) fragment.chipBinding.messageText).getText().toString());

        ((Chip) fragment.chipBinding.chipToday).performClick();
        // The Today chip leaves the three events starting later today.
        assertEquals(List.of("Cup Quarter Final", "Open, Quarter Final", "T20 Series, Game 3"), shownTitles());

        clickTab(2); // Football
        // Selecting Football recounts the chips within its 4 events (1 live, 1 today, 1 tomorrow),
        // while the tab counts stay over all 9.
        assertEquals("All (4) Live (1) Today (1) Tomorrow (1)", chips());
        assertEquals("All 9, Cricket 3, Football 4*, Tennis 2, ", tabs());
        // The Today chip stays selected across the tab change, so Football shows its one event
        // today.
        assertEquals(List.of("Cup Quarter Final"), shownTitles());

        ((Chip) fragment.chipBinding.chipAll).performClick();
        assertEquals(4, shownTitles().size());
        EditText search = (EditText) activity.topBinding.searchView;
        // The search ignores case: "ROUND" matches "Round".
        search.setText("ROUND");
        assertEquals(List.of("League Round 12", "League Round 13", "League Round 14"), shownTitles());
        search.setText("Lions"); // a Cricket team: nothing within Football
        assertTrue(emptyShown());
        // Clearing the search restores the Football list and makes the list visible again after
        // the empty state.
        search.setText("");
        assertEquals(4, shownTitles().size());
        assertEquals(View.VISIBLE, ((View) fragment.binding.recyclerView).getVisibility());

        clickTab(3); // Tennis
        ((Chip) fragment.chipBinding.chipLive).performClick();
        // Tennis has no live event; Tomorrow then has its one semi final.
        assertTrue(emptyShown());
        ((Chip) fragment.chipBinding.chipTomorrow).performClick();
        assertEquals(List.of("Open, Semi Final"), shownTitles());

        // the top bar's refresh reloads both files, keeps the tab and the chip and counts the
        // tab's events anew; ads now on
        Path events = data.resolve("events.txt");
        // Removes the Tennis quarter final from the served file, so the reload must drop it:
        // Tennis goes from 2 to 1 and All from 9 to 8.
        List<String> lines = new ArrayList<>(Files.readAllLines(events));
        lines.removeIf(line -> line.contains("Open, Quarter Final"));
        Files.write(events, lines);
        AppConfig.getInstance().adsEnabled = "yes";
        ((View) activity.topBinding.refreshButton).performClick();
        // The click drops the cached events JSON at once, before the reload finishes.
        assertEquals(null, fragment.eventsJson);
        loaded();
        assertEquals(List.of("Open, Semi Final"), shownTitles());
        assertEquals("All 8, Cricket 3, Football 4, Tennis 1*, ", tabs());
        assertEquals("All (1) Live (0) Today (0) Tomorrow (1)", chips());

        // a wide screen lays the cards out three a row, the banner row across all three
        RecyclerView list = (RecyclerView) fragment.binding.recyclerView;
        assertTrue(list.getLayoutManager() instanceof CustomLayoutManager);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        // Position 0 is the banner, spanning all 3 columns; the first card, at position 1, takes
        // one.
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        // the remote's arrows: right one card, down one row, up left to the default search
        CustomLayoutManager grid = (CustomLayoutManager) list.getLayoutManager();
        // Card 1 sits in the first column of the first card row: right is card 2, down is card 4
        // (1 + 3 columns), and up from the top row gives null, so the default focus search takes
        // over.
        View card = grid.findViewByPosition(1);
        assertEquals(grid.findViewByPosition(2), grid.onInterceptFocusSearch(card, View.FOCUS_RIGHT));
        assertEquals(grid.findViewByPosition(4), grid.onInterceptFocusSearch(card, View.FOCUS_DOWN));
        assertEquals(null, grid.onInterceptFocusSearch(card, View.FOCUS_UP));

        // a reload the backend cannot answer stops the spinner and keeps the list
        Files.delete(events);
        ((View) activity.topBinding.refreshButton).performClick();
        loaded();
        assertEquals(List.of("Open, Semi Final"), shownTitles());

        ((View) fragment.chipBinding.messageCard).performClick();
        // The message card opens its link with ACTION_VIEW.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://t.me/example", link.getDataString());
    }

    /** A narrow phone screen lists the events one a row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listsTheEventsOneARowOnAPhone() {
        // Method qualifiers without a leading "+" replace the class's, so this screen is a narrow
        // phone, not a TV.
        MainActivity activity = AppScreens.phone(stub);
        fragment = activity.eventFragment;
        loaded();
        assertEquals(9, shownTitles().size());
        RecyclerView.LayoutManager manager = ((RecyclerView) fragment.binding.recyclerView).getLayoutManager();
        assertTrue(manager instanceof LinearLayoutManager && !(manager instanceof GridLayoutManager));
    }

    /** With no events (the only one malformed, skipped): the empty view, and a search, tab click and refresh that do not fail. */
    @Test
    public void showsTheEmptyViewWithoutEvents() throws Exception {
        // Written before tv(), so the very first load already sees only the malformed event.
        Files.write(data.resolve("events.txt"), "[{\"title\": \"A malformed event: no start\"}]".getBytes());
        TvActivity activity = tv();
        assertEquals("All (0) Live (0) Today (0) Tomorrow (0)", chips());
        assertTrue(emptyShown());
        EditText search = (EditText) activity.topBinding.searchView;
        search.setText("Lions");
        search.setText("");
        clickTab(0);
        ((View) activity.topBinding.refreshButton).performClick();
        loaded();
        // Only the All tab remains, at 0 and still selected.
        assertEquals("All 0*, ", tabs());
        assertTrue(emptyShown());
    }

    /**
     * Each card's label, plus " live" when its animation shows; a card not laid out gives a null
     * holder, so this relies on all nine fitting on the tall screen.
     */
    private List<String> labels() {
        RecyclerView list = (RecyclerView) fragment.binding.recyclerView;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            CountdownHost host = (CountdownHost) list.findViewHolderForAdapterPosition(i);
            labels.add(host.label.getText() + (host.animation.getVisibility() == View.VISIBLE ? " live" : ""));
        }
        return labels;
    }

    /** Countdown in every mode, the hand-over to live, and "Syncing time..." before the sync. */
    @Test
    public void countsDownToEachEvent() {
        TvActivity activity = tv();
        // Before any network time arrives, every label reads "Syncing time...", live cards
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String label : labels()) assertEquals("Syncing time...", label.replace(" live", ""));

        // the network time arrives; the top bar's refresh binds the cards again
        TimeSyncService.instance.onTimeReceived(System.currentTimeMillis());
        ((View) activity.topBinding.refreshButton).performClick();
        loaded();
        // One second of looper time lets the countdowns write their labels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> labels = labels();
        // Live cards show an hh:mm:ss time; alternatives such as 4[45] allow for a minute rolling
        // over while the test runs.
        assertTrue(labels.get(0), labels.get(0).matches("00:4[45]:\\d\\d live"));
        assertTrue(labels.get(1), labels.get(1).matches("00:(09|10):\\d\\d live"));
        // Under an hour, an upcoming label counts minutes and seconds (5 minutes reads 04 or 05,
        // 30 reads 29 or 30); 150 minutes reads 2 hours, and the tomorrow events read 23 hours and
        // 1 day.
        assertTrue(labels.get(2), labels.get(2).matches("Starts in 0[45]:\\d\\d"));
        assertTrue(labels.get(3), labels.get(3).matches("Starts in (29|30):\\d\\d"));
        assertEquals("Starts in 2 hours", labels.get(4));
        assertEquals("Starts in 23 hours", labels.get(5));
        assertEquals("Starts in 1 day", labels.get(6));
        assertEquals("Starts in 2 days", labels.get(7));
        assertEquals("Starts in 2 days", labels.get(8));

        // five minutes on by the network time: the first upcoming event turns live
        TimeSyncService.instance.onTimeReceived(System.currentTimeMillis() + 300000L);
        // Two seconds let the labels catch up with the moved network time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        labels = labels();
        // The event that was 5 minutes ahead is now live; the one 30 minutes ahead now reads about
        // 25 minutes, the range 20 to 25 allowing for time passing.
        assertTrue(labels.get(2), labels.get(2).matches("00:0\\d:\\d\\d live"));
        assertTrue(labels.get(3), labels.get(3).matches("Starts in 2[0-5]:\\d\\d"));
    }
}
