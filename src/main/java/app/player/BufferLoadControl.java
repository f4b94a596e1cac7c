/*
 * Decides for a Media3 player when to keep loading media and when to start playback, using a fixed
 * playout window of 60 to 120 s plus a byte budget. onTracksSelected sums a budget from the
 * selected track types and hands it to the shared DefaultAllocator. shouldContinueLoading then
 * compares the buffered playout time against the window, and the allocator's byte count against
 * that budget. shouldStartPlayback needs 2.5 s buffered, or 5 s after a rebuffer. The prepare,
 * stop and release callbacks clear the budget and the loading flag, and stop and release also
 * reset the allocator.
 */
package app.player;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

public final class BufferLoadControl implements LoadControl {
    /**
     * Shared with the player through getAllocator; the true constructor argument makes reset()
     * trim the freed memory.
     */
    public final DefaultAllocator allocator;
    /**
     * These are 60 s and 120 s in microseconds. Below the first, loading continues whatever the
     * byte count; above the second, it stops.
     */
    public final long minBufferUs = 60000 * 1000L;
    public final long maxBufferUs = 120000 * 1000L;
    public final long bufferForPlaybackUs = 2500000L;
    public final long bufferForPlaybackAfterRebuffer;

    /**
     * Written on each shouldContinueLoading call and cleared by the lifecycle callbacks;
     * hasStoppedLoading reads it.
     */
    public boolean isLoading;
    /**
     * Byte budget for the current track selection, compared against the allocator's total. It
     * stays 0 until tracks are selected, and a budget of 0 always counts as reached.
     */
    public int targetBufferBytes;

    public BufferLoadControl() {
        allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        bufferForPlaybackAfterRebuffer = 5_000_000L;
    }

    @Override
    public final void onPrepared(PlayerId playerId) {
        // Unlike stop and release, prepare leaves the allocator's memory in place.
        targetBufferBytes = 0;
        isLoading = false;
    }

    @Override
    public final void onStopped(PlayerId playerId) {
        targetBufferBytes = 0;
        isLoading = false;
        // Checked and changed under the allocator's lock, the same lock shouldContinueLoading uses when it reads the
        // allocated size.
        synchronized (allocator) {
            allocator.reset();
        }
    }

    @Override
    public final void onReleased(PlayerId playerId) {
        targetBufferBytes = 0;
        isLoading = false;
        synchronized (allocator) {
            allocator.reset();
        }
    }

    @Override
    public final void onTracksSelected(LoadControl.Parameters loadParameters, TrackGroupArray trackGroups, ExoTrackSelection[] renderers) {
        // Recomputed from zero on every selection, so tracks dropped since the last call no longer
        // count.
        targetBufferBytes = 0;
        for (ExoTrackSelection renderer : renderers) {
            // Null entries are renderers with no track selected, and they add nothing.
            if (renderer != null) {
                int trackType = renderer.getTrackGroup().type;
                targetBufferBytes += switch (trackType) {
                    case C.TRACK_TYPE_NONE -> 0;
                    case C.TRACK_TYPE_UNKNOWN, C.TRACK_TYPE_AUDIO -> 13107200;
                    case C.TRACK_TYPE_DEFAULT -> 144310272;
                    case C.TRACK_TYPE_VIDEO -> 131072000;
                    case C.TRACK_TYPE_TEXT, C.TRACK_TYPE_IMAGE, C.TRACK_TYPE_METADATA, C.TRACK_TYPE_CAMERA_MOTION -> 131072;
                    // Any other type, such as a custom one, throws before setTargetBufferSize is
                    // reached.
                    default -> throw new IllegalArgumentException();
                };
                if (renderer.getTrackGroup().type == C.TRACK_TYPE_VIDEO) {
                    // Scales the whole running sum: a lone video selection gives 131072000 × 4 =
                    // 524288000 bytes.
                    targetBufferBytes *= 4;
                }
            }
        }
        allocator.setTargetBufferSize(targetBufferBytes);
    }

    @Override
    public final Allocator getAllocator() {
        return allocator;
    }

    @Override
    public final long getBackBufferDurationUs(PlayerId playerId) {
        // Zero, so nothing already played is kept in the back buffer.
        return 0L;
    }

    @Override
    public final boolean retainBackBufferFromKeyframe(PlayerId playerId) {
        return false;
    }

    @Override
    public final boolean shouldContinueLoading(LoadControl.Parameters loadParameters) {
        // Converts media time to playout time at the current speed, so 100 s of media at speed 2.0
        // counts as 50 s.
        long bufferedUs = Util.getPlayoutDurationForMediaDuration(loadParameters.bufferedDurationUs, loadParameters.playbackSpeed);

        int loadingState;
        // The states are 0 above the 120 s ceiling, 2 below the 60 s floor and 1 in between. A
        // value equal to either bound counts as in between.
        if (bufferedUs > maxBufferUs) {
            loadingState = 0;
        } else if (bufferedUs < minBufferUs) {
            loadingState = 2;
        } else {
            loadingState = 1;
        }

        int totalBytesAllocated;
        synchronized (allocator) {
            // Read inside the allocator's lock, so the count comes from a single allocator
            // state.
            totalBytesAllocated = allocator.getTotalBytesAllocated();
        }
        boolean targetBufferReached = totalBytesAllocated >= targetBufferBytes;
        // Below the floor, loading goes on whatever the byte count. In between, it goes on only
        // while allocated bytes are under the budget. Above the ceiling, it stops. For example, 90
        // s buffered with 400 MB allocated against a 524288000-byte video budget keeps loading.
        isLoading = (loadingState == 2) || (loadingState == 1 && !targetBufferReached);
        return isLoading;
    }

    @Override
    public final boolean shouldStartPlayback(LoadControl.Parameters loadParameters) {
        long bufferedUs = Util.getPlayoutDurationForMediaDuration(loadParameters.bufferedDurationUs, loadParameters.playbackSpeed);

        long requiredBuffer;
        if (loadParameters.rebuffering) {
            requiredBuffer = bufferForPlaybackAfterRebuffer;
        } else {
            requiredBuffer = bufferForPlaybackUs;
        }

        // When loadParameters.rebuffering is set, the 5,000,000 µs threshold applies; otherwise 2,500,000
        // µs. A non-positive threshold means playback can start at once.
        return requiredBuffer <= 0 || bufferedUs >= requiredBuffer;
    }

    public final boolean hasStoppedLoading() {
        // Reflects the last result of shouldContinueLoading. It is also true before it first runs and after any reset
        // clears isLoading.
        return !isLoading;
    }
}
