/*
 * A single class stands in for several media3 callback interfaces: kind picks a behaviour and
 * target holds the object that behaviour acts on, cast to the type it expects. accept sets a route
 * selector on a button or appends to a list builder, and invoke sends one listener event with
 * target as its payload. get hands target out as the DRM session manager, releaseOutputBuffer
 * recycles subtitle buffers into a decoder, and getSampleNumber maps a time to a FLAC sample
 * index. If kind and target don't match, the cast fails with a ClassCastException at the call.
 */
package app.media;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.decoder.DecoderOutputBuffer;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.text.SubtitleOutputBuffer;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;

/**
 * Dispatches to one of several behaviours selected by {@code kind},
 * acting on {@code target}.
 */
public final class ConsumerAdapter
        implements Consumer, ListenerSet.Event, DrmSessionManagerProvider, DecoderOutputBuffer.Owner {
    /**
     * Selects the branch in accept and invoke: kind 1 is used by accept, and kinds 2–6, 18–22, 24,
     * 25 and 26 are handled in invoke.
     */
    public final int kind;

    /** Receiver; its type depends on {@code kind}. */
    public final Object target;

    public ConsumerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target must be DefaultTrackSelector.Parameters here. Each track index i of group is paired
     * with formatSupport[i], so a group of 3 tracks yields a list of 3 ImageTrackInfo entries.
     */
    public ImmutableList createImageTrackInfos(int rendererIndex, TrackGroup group, int[] formatSupport) {
        DefaultTrackSelector.Parameters params = (DefaultTrackSelector.Parameters) target;
        ImmutableList.Builder builder = ImmutableList.builder();
        // There must be at least group.length entries in formatSupport, one per index.
        for (int i = 0; i < group.length; i++) {
            builder.add(new ImageTrackInfo(rendererIndex, group, i, params, formatSupport[i]));
        }
        return builder.build();
    }

    @Override
    public void accept(Object t) {
        // Every kind except 1 treats target as an ImmutableList.Builder and appends t to it.
        switch (kind) {
            case 1: {
                ((MediaRouteButton) target).setRouteSelector((MediaRouteSelector) t); return;
            }
            default: {
                ((ImmutableList.Builder) target).add(t); return;
            }
        }
    }

    @Override
    public void invoke(Object t) {
        switch (kind) {
            case 2: { ((Player.Listener) t).onTimelineChanged((Timeline) target, 1); return; }
            case 3: { ((Player.Listener) t).onTracksChanged((Tracks) target); return; }
            case 4: { ((Player.Listener) t).onPlaybackParametersChanged((PlaybackParameters) target); return; }
            case 5: { ((Player.Listener) t).onMediaItemTransition((MediaItem) target, 2); return; }
            case 6: { ((Player.Listener) t).onDeviceInfoChanged((DeviceInfo) target); return; }
            case 18: { ((Player.Listener) t).onMediaMetadataChanged((MediaMetadata) target); return; }
            case 19: { ((Player.Listener) t).onCues((CueGroup) target); return; }
            // Kind 20 reads the metadata from the player at dispatch time, so each listener sees
            // the player's current value rather than a value captured earlier.
            case 20: { ((Player.Listener) t).onMediaMetadataChanged(((ComponentListener) target).player.getMediaMetadata()); return; }
            case 21: { ((Player.Listener) t).onMetadata((Metadata) target); return; }
            case 22: { ((Player.Listener) t).onCues((List) target); return; }
            // The event time is passed as null, so the listener gets only the error.
            case 24: { ((MediaMetricsListener) t).onPlayerError(null, (PlaybackException) target); return; }
            case 25: {
                DecoderCounters counters = (DecoderCounters) target;
                MediaMetricsListener listener = (MediaMetricsListener) t;
                // The values accumulate rather than replace, so repeated calls add the counts
                // again each time.
                listener.onVideoDisabled(null, counters);
                return;
            }
            // This branch handles kind 26, which the load-error constructor sets, and also any
            // kind that is not listed above.
            default: {
                MediaLoadData data = (MediaLoadData) target;
                MediaMetricsListener listener = (MediaMetricsListener) t;
                listener.onLoadError(null, null, data, null, false);
                return;
            }
        }
    }

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        // The media item is ignored, so every item gets the same manager, namely target.
        return (DefaultDrmSessionManager) target;
    }

    @Override
    public void releaseOutputBuffer(DecoderOutputBuffer outputBufferToRelease) {
        // There is only a default branch, so the buffer is recycled the same way whatever kind is.
        switch (kind) {
            // The buffer is cleared before it goes back into decoder.availableOutputBuffers, so a reused buffer carries
            // no earlier data.
            default: {
                CeaDecoder decoder = (CeaDecoder) target;
                SubtitleOutputBuffer buffer = (SubtitleOutputBuffer) outputBufferToRelease;
                buffer.clear();
                decoder.availableOutputBuffers.add(buffer);
                return;
            }
        }
    }

    /**
     * Another worked case: with sampleRate = 1000 and totalSamples = 1000, a time of 2,000,000 µs
     * scales to 2000 and is cut to 999.
     */
    public long getSampleNumber(long timestampUs) {
        FlacStreamMetadata source = (FlacStreamMetadata) target;
        // The timestamp is scaled by source.sampleRate per second and bounded by 0 and
        // totalSamples - 1. For example, with sampleRate = 1000, 1,500,000 µs gives 1500.
        return Util.constrainValue(timestampUs * source.sampleRate / 1000000L, 0L, source.totalSamples - 1L);
    }

    /**
     * Only mediaLoadData is kept; the other arguments are ignored.
     */
    public ConsumerAdapter(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Kind 26 has no case of its own, so invoke's default branch reports this load data
        // through onLoadError.
        this.kind = 26;
        this.target = mediaLoadData;
    }

    /**
     * eventTime is ignored here; the other two go to the fields they name.
     */
    public ConsumerAdapter(AnalyticsListener.EventTime eventTime, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
