/*
 * Checks BufferLoadControl's byte target and its duration limits for loading and for starting
 * playback. Parameters are built so that only the buffered duration and the rebuffering flag vary.
 */
package app.player;

import static org.junit.Assert.*;

import androidx.media3.common.*;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.*;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.trackselection.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BufferLoadControlTest {
    /**
     * Seconds become microseconds for bufferedDurationUs; the other values are fixed so they do
     * not affect the decision.
     */
    static LoadControl.Parameters buffered(long seconds, boolean rebuffering) {
        return new LoadControl.Parameters(PlayerId.UNSET, Timeline.EMPTY, new MediaPeriodId(new Object()), 0,
                seconds * 1_000_000L, 1f, true, rebuffering, 0, 0);
    }

    static ExoTrackSelection track(String mimeType) {
        return new FixedTrackSelection(new TrackGroup(new Format.Builder().setSampleMimeType(mimeType).build()), 0);
    }

    @Test
    public void loadsBelow60sNeverAbove120sAndStartsAfter2Point5sOr5sAfterARebuffer() {
        BufferLoadControl control = new BufferLoadControl();
        control.onTracksSelected(buffered(0, false), TrackGroupArray.EMPTY,
                new ExoTrackSelection[]{track(MimeTypes.AUDIO_AAC), track(MimeTypes.VIDEO_H264), null});
        // Only the two non-null tracks add to the byte target, so the null slot is skipped.
        assertEquals((13107200 + 131072000) * 4, control.targetBufferBytes);
        assertTrue(control.shouldContinueLoading(buffered(90, false)));
        // Below the 120 s maximum loading continues while bytes remain, and above it loading
        // stops.
        assertFalse(control.shouldContinueLoading(buffered(121, false)));
        control.targetBufferBytes = 0;
        // With a zero target the byte limit counts as reached, so 90 s stops loading.
        assertFalse(control.shouldContinueLoading(buffered(90, false)));
        // Under the 60 s minimum it loads regardless of the byte target.
        assertTrue(control.shouldContinueLoading(buffered(59, false)));
        assertFalse(control.shouldStartPlayback(buffered(2, false)));
        // 3 s passes the 2.5 s start threshold, while 2 s does not.
        assertTrue(control.shouldStartPlayback(buffered(3, false)));
        assertFalse(control.shouldStartPlayback(buffered(3, true)));
        // After a rebuffer the threshold is 5 s, so 3 s fails and 5 s passes.
        assertTrue(control.shouldStartPlayback(buffered(5, true)));
    }
}
