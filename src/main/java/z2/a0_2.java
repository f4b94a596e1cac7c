package z2;

/**
 * Position parameters carry the Us suffix; keep values in one unit across these calls.
 */
public interface a0_2 extends androidx.media3.exoplayer.source.SequenceableLoader {
    long c(long positionUs, androidx.media3.exoplayer.SeekParameters seekParameters);

    void i();

    void m(boolean toKeyframe, long positionUs);

    long n();

    void o(androidx.media3.exoplayer.source.MediaPeriod.Callback callback, long positionUs);

    androidx.media3.exoplayer.source.TrackGroupArray q();

    void v();

    long w(
        androidx.media3.exoplayer.trackselection.ExoTrackSelection[] selections,
        boolean[] mayRetainStreamFlags,
        androidx.media3.exoplayer.source.SampleStream[] streams,
        boolean[] streamResetFlags,
        long positionUs);

    long x(long positionUs);
}
