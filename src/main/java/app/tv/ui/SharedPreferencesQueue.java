package app.tv.ui;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/** Stands in for Firebase Messaging's package-private SharedPreferencesQueue. */
public final class SharedPreferencesQueue {
    /** The queued items. */
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public SharedPreferences preferences;
    /** The preferences key. */
    public String key;
    /** The separator. */
    public String separator;
}
