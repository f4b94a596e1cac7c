package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.FixedTrackSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BufferLoadControlTest {
    static LoadControl.Parameters buffered(long seconds, boolean rebuffering) {
        return new LoadControl.Parameters(PlayerId.UNSET, Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, 0,
                seconds * 1_000_000L, 1f, true, rebuffering, 0, 0);
    }

    static ExoTrackSelection track(String mimeType) {
        return new FixedTrackSelection(new TrackGroup(new Format.Builder().setSampleMimeType(mimeType).build()), 0);
    }

    @Test
    public void loadsBelow60sNeverAbove120sAndStartsAfter2Point5sOr5sAfterARebuffer() {
        BufferLoadControl control = new BufferLoadControl();
        control.onPrepared(PlayerId.UNSET);
        control.onTracksSelected(buffered(0, false), TrackGroupArray.EMPTY,
                new ExoTrackSelection[]{track(MimeTypes.AUDIO_AAC), track(MimeTypes.VIDEO_H264), null});
        assertEquals((13107200 + 131072000) * 4, control.targetBufferBytes);
        assertTrue(control.shouldContinueLoading(buffered(59, false)));
        assertTrue(control.shouldContinueLoading(buffered(90, false)));
        assertFalse(control.shouldContinueLoading(buffered(121, false)));
        control.allocator.setTargetBufferSize(0);
        control.targetBufferBytes = 0;
        assertFalse(control.shouldContinueLoading(buffered(90, false)));
        assertTrue(control.shouldContinueLoading(buffered(30, false)));
        assertFalse(control.shouldStartPlayback(buffered(2, false)));
        assertTrue(control.shouldStartPlayback(buffered(3, false)));
        assertFalse(control.shouldStartPlayback(buffered(3, true)));
        assertTrue(control.shouldStartPlayback(buffered(5, true)));
        control.onReleased(PlayerId.UNSET);
        assertEquals(0, control.targetBufferBytes);
    }
}
