package fe;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/** Stands in for Firebase Messaging's package-private SharedPreferencesQueue. */
public final class c_2 {
    /** The queued items. */
    public final ArrayDeque<String> A = new ArrayDeque<>();
    public SharedPreferences x;
    /** The preferences key. */
    public String y;
    /** The separator. */
    public String z;
}
