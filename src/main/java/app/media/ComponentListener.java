package app.media;

import androidx.media3.exoplayer.ExoPlayer;

/** Stands in for media3's private ExoPlayerImpl.ComponentListener: player is the player it listens for. */
public final class ComponentListener {
    public ExoPlayer player;
}
