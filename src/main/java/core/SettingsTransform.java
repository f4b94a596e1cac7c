package core;

import org.json.JSONException;
import org.json.JSONObject;

import clock.TimeSource;

/**
 * Builds Settings from one version of the settings JSON.
 */
public interface SettingsTransform {
    Settings buildFromJson(TimeSource timeSource, JSONObject json) throws JSONException;
}
