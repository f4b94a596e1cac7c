/*
 * Declares the period operations a player drives on top of a SequenceableLoader: preparing with a
 * callback, reading track groups, selecting tracks into sample streams, seeking, and discarding
 * buffered media up to a position.
 */
package app.media;

/**
 * Position parameters carry the Us suffix; keep values in one unit across these calls.
 */
public interface MediaPeriodLoader extends androidx.media3.exoplayer.source.SequenceableLoader {
    long getAdjustedSeekPositionUs(long positionUs, androidx.media3.exoplayer.SeekParameters seekParameters);

    void i();

    void discardBuffer(boolean toKeyframe, long positionUs);

    long n();

    void prepare(androidx.media3.exoplayer.source.MediaPeriod.Callback callback, long positionUs);

    androidx.media3.exoplayer.source.TrackGroupArray getTrackGroups();

    void v();

    /**
     * Takes the selections with their retain flags, the streams and the reset flags, and returns a
     * position.
     */
    long selectTracks(
        androidx.media3.exoplayer.trackselection.ExoTrackSelection[] selections,
        boolean[] mayRetainStreamFlags,
        androidx.media3.exoplayer.source.SampleStream[] streams,
        boolean[] streamResetFlags,
        long positionUs);

    long seekToUs(long positionUs);
}
