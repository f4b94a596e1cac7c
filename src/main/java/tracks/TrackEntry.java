package tracks;

import androidx.media3.common.Tracks;

/** Stands in for media3-ui's private PlayerControlView.TrackInformation: one track of a group. */
public final class TrackEntry {
    public Tracks.Group trackGroup;
    public int trackIndex;
    /** The track's name as the list shows it. */
    public String label;
}
