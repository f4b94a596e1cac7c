package app.media;

import b2.k0_2;
import b2.x1_2;
import b2.y1_2;
import b2.z1;

import java.util.Arrays;

/**
 * Backed by parallel arrays, one entry per item.
 */
public final class ArrayTimeline extends z1 {

    /**
     * This timeline has no windows and no periods.
     */
    public static final ArrayTimeline EMPTY = new ArrayTimeline(
            new int[0],
            new android.util.SparseArray<>()
    );

    public final int[] periodUids;
    public final long[] startTimesMs;
    public final long[] durationsUs;
    public final boolean[] dynamicFlags;
    public final k0_2[] mediaItems;
    public final android.util.SparseIntArray uidToIndex;

    public ArrayTimeline(int[] uids, android.util.SparseArray windows) {
        int n = uids.length;
        this.uidToIndex = new android.util.SparseIntArray(n);
        // The uids are copied, so later changes to the caller's array do not affect this timeline.
        this.periodUids = Arrays.copyOf(uids, n);
        this.startTimesMs = new long[n];
        this.durationsUs = new long[n];
        this.dynamicFlags = new boolean[n];
        this.mediaItems = new k0_2[n];

        for (int i = 0; i < periodUids.length; i++) {
            int uid = periodUids[i];
            // With duplicate uids, the later index overwrites the earlier one, so b() returns the
            // last position.
            uidToIndex.put(uid, i);

            // A uid with no entry in windows gets UNSET values.
            WindowInfo info = (WindowInfo) windows.get(uid, WindowInfo.UNSET);
            mediaItems[i] = info.mediaItem;
            startTimesMs[i] = info.startTimeMs;
            // An unset duration is stored as 0 rather than as the marker.
            durationsUs[i] = info.durationUs == -9223372036854775807L
                    ? 0L : info.durationUs;
            dynamicFlags[i] = info.isDynamic;
        }
    }

    @Override
    public int h() {
        return periodUids.length;
    }

    /**
     * There is exactly one period per window, so both counts are equal.
     */
    @Override
    public int o() {
        return periodUids.length;
    }

    @Override
    public y1_2 m(int windowIndex, y1_2 w, long delay) {
        long startTime = startTimesMs[windowIndex];
        // An unset start time flips the two flags passed below.
        boolean isUnset = startTime == -9223372036854775807L;

        java.lang.Object uid = periodUids[windowIndex];
        k0_2 mediaItem = mediaItems[windowIndex];
        w.b(
                uid,
                mediaItem,
                null,
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                !isUnset,
                isUnset,
                dynamicFlags[windowIndex] ? mediaItem.c : null,
                durationsUs[windowIndex],
                startTime,
                windowIndex,
                windowIndex,
                0L
        );
        return w;
    }

    @Override
    public x1_2 f(int periodIndex,
                                x1_2 period,
                                boolean setIds) {
        Object uid = periodUids[periodIndex];
        period.h(uid,
                uid,
                periodIndex,
                startTimesMs[periodIndex],
                0L,
                b2.c_2.c,
                false);
        return period;
    }

    @Override
    public int b(Object o) {
        // A key that is not an Integer, or an unknown uid, gives -1.
        return o instanceof Integer
                ? uidToIndex.get((Integer) o, -1)
                : -1;
    }

    @Override
    public java.lang.Object l(int windowIndex) {
        return periodUids[windowIndex];
    }

    @Override
    public int hashCode() {
        // Media items are left out here, matching equals.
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
        return Arrays.equals(periodUids, that.periodUids)
                && Arrays.equals(startTimesMs, that.startTimesMs)
                && Arrays.equals(durationsUs, that.durationsUs)
                && Arrays.equals(dynamicFlags, that.dynamicFlags);
    }
}
