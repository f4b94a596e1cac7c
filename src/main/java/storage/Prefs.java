/*
 * Gives one place to open the settings file, private to the app, under the name AppUtils.SETTINGS.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.countdown.AppUtils;

/**
 * The app's settings preferences.
 */
public final class Prefs {

    private Prefs() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(AppUtils.SETTINGS, Context.MODE_PRIVATE);
    }
}
