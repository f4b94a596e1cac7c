package app.media;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.extractor.FlacStreamMetadata;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;

/**
 * Dispatches to one of several behaviours selected by {@code kind},
 * acting on {@code target}.
 */
public final class ConsumerAdapter
        implements Consumer, ListenerSet.Event, DrmSessionManagerProvider {
    public final int kind;

    /** Receiver; its type depends on {@code kind}. */
    public final Object target;

    /**
     * The type of target must match what kind's branches cast it to, or the call throws
     * ClassCastException.
     */
    public ConsumerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object t) {
        switch (kind) {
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
            case 21: { ((Player.Listener) t).onMetadata((Metadata) target); return; }
            case 22: { ((Player.Listener) t).onCues((List) target); return; }
        }
    }

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        // The same target is returned whatever mediaItem is passed.
        return (DefaultDrmSessionManager) target;
    }

    public long timeUsToTargetTime(long timestampUs) {
        FlacStreamMetadata source = (FlacStreamMetadata) target;
        // The timestamp is scaled by source.sampleRate per second and bounded by 0 and
        // totalSamples - 1. For example, with sampleRate = 1000, 1,500,000 µs gives 1500.
        return Util.constrainValue(timestampUs * source.sampleRate / 1000000L, 0L, source.totalSamples - 1L);
    }

    /**
     * Only vid is kept; the other arguments are ignored.
     */
    public ConsumerAdapter(AnalyticsListener.EventTime A, LoadEventInfo D, MediaLoadData vid, IOException cache, boolean transferStarted) {
        this.kind = 26;
        this.target = vid;
    }

    /**
     * A is ignored here; f becomes the target and i becomes the kind.
     */
    public ConsumerAdapter(AnalyticsListener.EventTime A, Object f, int i) {
        this.kind = i;
        this.target = f;
    }
}
