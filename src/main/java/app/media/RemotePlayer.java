package app.media;

import androidx.media3.common.DeviceInfo;

/**
 * A player whose playback happens on a remote device.
 */
public final class RemotePlayer {
    /** Remote playback, with no volume range known yet. */
    public static final DeviceInfo DEFAULT_INFO = new DeviceInfo.Builder(DeviceInfo.PLAYBACK_TYPE_REMOTE).build();
}
