/*
 * Checks ArrayTimeline as a Timeline whose windows and periods both follow an array of int uids.
 * Window details are looked up in a SparseArray keyed by uid.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.SparseArray;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArrayTimelineTest {
    @Test
    public void isATimelineWithOneWindowAndPeriodPerItem() {
        MediaItem item = MediaItem.fromUri("http://127.0.0.1/a.m3u8");
        SparseArray<WindowInfo> windows = new SparseArray<>();
        // The duration is given in microseconds: 5,000,000 µs is read back as 5000 ms below.
        windows.put(7, new WindowInfo(5_000_000L, C.TIME_UNSET, false, item, "a"));
        // Uid 9 has no WindowInfo, so its window falls back to an empty media item.
        Timeline timeline = new ArrayTimeline(new int[] {7, 9}, windows);

        assertEquals(2, timeline.getWindowCount());
        assertEquals(2, timeline.getPeriodCount());
        assertEquals(1, timeline.getIndexOfPeriod(9));
        // Uids are boxed Integers, so the string "7" matches none and gives -1.
        assertEquals(-1, timeline.getIndexOfPeriod("7"));
        Timeline.Window window = timeline.getWindow(0, new Timeline.Window());
        assertSame(item, window.mediaItem);
        assertEquals(7, window.uid);
        assertEquals(5000L, window.getDurationMs());
        // The window for the missing uid 9 carries MediaItem.EMPTY.
        assertSame(MediaItem.EMPTY, timeline.getWindow(1, new Timeline.Window()).mediaItem);
        Timeline.Period period = timeline.getPeriod(0, new Timeline.Period(), true);
        assertEquals(7, period.uid);
        assertEquals(5000L, period.getDurationMs());
        // The period at index 1 reports uid 9, matching the array's order.
        assertEquals(9, timeline.getUidOfPeriod(1));
    }
}
