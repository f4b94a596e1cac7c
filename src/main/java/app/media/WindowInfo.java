package app.media;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;

/**
 * Per-item data used by {@link ArrayTimeline}.
 */
public final class WindowInfo {

    /**
     * The value C.TIME_UNSET marks an unset start time and duration. ArrayTimeline checks
     * for this exact value.
     */
    public static final WindowInfo UNSET = new WindowInfo(C.TIME_UNSET, C.TIME_UNSET, false,
            MediaItem.EMPTY, "UNKNOWN_CONTENT_ID");

    public final long startTimeMs;
    public final long durationUs;
    public final boolean isDynamic;
    public final MediaItem mediaItem;
    public final String uid;

    public WindowInfo(long startTimeMs, long durationUs, boolean isDynamic, MediaItem mediaItem, String uid) {
        this.startTimeMs = startTimeMs;
        this.durationUs = durationUs;
        this.isDynamic = isDynamic;
        this.mediaItem = mediaItem;
        this.uid = uid;
    }

}
