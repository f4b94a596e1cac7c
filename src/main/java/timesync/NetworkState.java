/*
 * Turns the system's default-network callbacks into LiveData: the callback is registered only
 * while something observes, and each change is posted, so observers receive it on the main thread.
 */
package timesync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LiveData;

/**
 * The device's connectivity while observed: true when a default network comes up, false when it
 * is lost.
 */
public final class NetworkState extends LiveData<Boolean> {
    private final ConnectivityManager manager;
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // The callbacks arrive on a ConnectivityManager thread, hence postValue rather than
            // setValue; several posts made before delivery collapse to the latest value.
            postValue(true);
        }

        @Override
        public void onLost(Network network) {
            postValue(false);
        }
    };

    public NetworkState(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        manager.registerDefaultNetworkCallback(callback);
    }

    @Override
    protected void onInactive() {
        manager.unregisterNetworkCallback(callback);
    }
}
