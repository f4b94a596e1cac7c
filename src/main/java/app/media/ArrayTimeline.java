/*
 * Presents a fixed list of integer uids as a media3 Timeline in which each uid is one window and
 * also one period at the same index. The constructor copies the uids and looks each one up in a
 * SparseArray of WindowInfo, filling parallel arrays of start time, duration, dynamic flag and
 * media item. getWindow and getPeriod then read those arrays by index, and uidToIndex maps a uid
 * back to its position. equals and hashCode compare the uid, start-time, duration and dynamic
 * arrays but not mediaItems.
 */
package app.media;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

import java.util.Arrays;

/**
 * Backed by parallel arrays, one entry per item.
 */
public final class ArrayTimeline extends Timeline {

    /**
     * Shared timeline with zero windows and zero periods.
     */
    public static final ArrayTimeline EMPTY = new ArrayTimeline(
            new int[0],
            new android.util.SparseArray<>()
    );

    public final int[] periodUids;
    public final long[] startTimesMs;
    public final long[] durationsUs;
    public final boolean[] dynamicFlags;
    public final MediaItem[] mediaItems;
    /**
     * Maps each uid to its array index so that getIndexOfPeriod needs no scan.
     */
    public final android.util.SparseIntArray uidToIndex;

    public ArrayTimeline(int[] uids, android.util.SparseArray windows) {
        int n = uids.length;
        this.uidToIndex = new android.util.SparseIntArray(n);
        this.periodUids = Arrays.copyOf(uids, n);
        this.startTimesMs = new long[n];
        this.durationsUs = new long[n];
        this.dynamicFlags = new boolean[n];
        this.mediaItems = new MediaItem[n];

        for (int i = 0; i < periodUids.length; i++) {
            int uid = periodUids[i];
            // With duplicate uids, the later index overwrites the earlier one, so getIndexOfPeriod returns the
            // last position.
            uidToIndex.put(uid, i);

            // A uid with no entry in windows falls back to WindowInfo.UNSET, which gives
            // MediaItem.EMPTY, an unset start time and, after the next step, duration 0.
            WindowInfo info = (WindowInfo) windows.get(uid, WindowInfo.UNSET);
            mediaItems[i] = info.mediaItem;
            startTimesMs[i] = info.startTimeMs;
            // An unset duration is stored as 0 rather than as C.TIME_UNSET, so the durations array
            // never holds the unset marker.
            durationsUs[i] = info.durationUs == C.TIME_UNSET
                    ? 0L : info.durationUs;
            dynamicFlags[i] = info.isDynamic;
        }
    }

    @Override
    public int getWindowCount() {
        return periodUids.length;
    }

    @Override
    public int getPeriodCount() {
        return periodUids.length;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        long startTime = startTimesMs[windowIndex];
        // A window is marked seekable only when its start time is known, and dynamic only when it
        // is not.
        boolean isUnset = startTime == C.TIME_UNSET;

        Object uid = periodUids[windowIndex];
        MediaItem mediaItem = mediaItems[windowIndex];
        // The first and last period indices are both windowIndex, so each window covers exactly
        // its own period. A live configuration is passed only when the item's dynamic flag is set.
        window.set(
                uid,
                mediaItem,
                null,
                C.TIME_UNSET,
                C.TIME_UNSET,
                C.TIME_UNSET,
                !isUnset,
                isUnset,
                dynamicFlags[windowIndex] ? mediaItem.liveConfiguration : null,
                durationsUs[windowIndex],
                startTime,
                windowIndex,
                windowIndex,
                0L
        );
        return window;
    }

    @Override
    public Period getPeriod(int periodIndex,
                                Period period,
                                boolean setIds) {
        Object uid = periodUids[periodIndex];
        // The uid fills both the id and the uid slots whatever setIds says, the window index
        // equals the period index, and the period has no ad groups and is not a placeholder.
        period.set(uid,
                uid,
                periodIndex,
                startTimesMs[periodIndex],
                0L,
                AdPlaybackState.NONE,
                false);
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // Non-Integer uids and unknown integers both give -1. For example, with uids {7, 9}, the
        // Integer 9 gives 1 and the String "9" gives -1.
        return uid instanceof Integer
                ? uidToIndex.get((Integer) uid, -1)
                : -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return periodUids[periodIndex];
    }

    @Override
    public int hashCode() {
        // Hashes the same four arrays that equals compares, so equal timelines get equal hashes.
        int result = Arrays.hashCode(periodUids);
        result = 31 * result + Arrays.hashCode(startTimesMs);
        result = 31 * result + Arrays.hashCode(durationsUs);
        result = 31 * result + Arrays.hashCode(dynamicFlags);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ArrayTimeline)) return false;

        ArrayTimeline that = (ArrayTimeline) other;
        // mediaItems is not compared, so two timelines that differ only in their media items are
        // equal.
        return Arrays.equals(periodUids, that.periodUids)
                && Arrays.equals(startTimesMs, that.startTimesMs)
                && Arrays.equals(durationsUs, that.durationsUs)
                && Arrays.equals(dynamicFlags, that.dynamicFlags);
    }
}
