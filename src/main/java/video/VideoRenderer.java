/*
 * Holds the video renderer state that its frame callbacks read and change; updateDroppedCounters
 * adds both dropped-buffer counts to one running total.
 */
package video;

import android.view.Surface;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * The video renderer's state that its frame callbacks read and change.
 */
public final class VideoRenderer {
    public Surface outputSurface;
    public VideoRendererEventListener.EventDispatcher eventDispatcher;
    public boolean firstFrameRendered;
    public Renderer.WakeupListener wakeCallback;
    public int droppedFrames;

    public void updateDroppedCounters(int droppedInputBuffers, int droppedDecoderBuffers) {
        // Nothing here resets the total, so calls with (2, 3) and then (1, 0) leave droppedFrames
        // at 6.
        droppedFrames += droppedInputBuffers + droppedDecoderBuffers;
    }
}
