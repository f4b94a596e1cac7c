/*
 * Keeps no state. Its only effect is a static block that reads a RemotePlayer constant when this
 * class is loaded.
 */
package app.media;

public final class DefaultPlaybackConfig {

    static {
        // Triggers initialization of RemotePlayer.
        androidx.media3.common.DeviceInfo info = RemotePlayer.DEFAULT_INFO;
    }

    public DefaultPlaybackConfig() {
    }

}
