package l2;

import androidx.media3.exoplayer.ExoPlayer;

/** Stands in for media3's private ExoPlayerImpl.ComponentListener: w is the player it listens for. */
public final class t_2 {
    public ExoPlayer w;
}
