package storage;

import android.content.SharedPreferences;

/**
 * The network time's own preferences file ("RealTimePreference"), apart from the app's settings:
 * the last fetched time and the device uptime it arrived at. TimeSyncService opens it.
 */
public final class PreferenceStore {
    public static SharedPreferences preferences;

    private PreferenceStore() {
    }
}
