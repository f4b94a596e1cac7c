package app.media;

/**
 * Loading this class first initializes RemotePlayer, through the static read of its DEFAULT_INFO.
 */
public final class DefaultPlaybackConfig extends b2.v_2 {

    static {
        // Triggers initialization of RemotePlayer.
        b2.m_2 info = RemotePlayer.DEFAULT_INFO;
    }

    public DefaultPlaybackConfig() {
        super(0);
    }

}
