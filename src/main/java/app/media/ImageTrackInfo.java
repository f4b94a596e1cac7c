package app.media;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/** Stands in for media3's private DefaultTrackSelector.ImageTrackInfo: one image track of a group. */
public final class ImageTrackInfo {
    public ImageTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex,
            DefaultTrackSelector.Parameters parameters, int formatSupport) {
    }
}
