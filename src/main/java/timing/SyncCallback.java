package timing;

import androidx.media3.exoplayer.util.SntpClient;

/**
 * Tells owner how a time sync load ended.
 */
public final class SyncCallback {
    public final SntpClient.InitializationCallback owner;

    public SyncCallback(SntpClient.InitializationCallback owner) {
        this.owner = owner;
    }

    public void onSynced() {
        owner.onInitialized();
    }
}
