package settingsjson;

import org.json.JSONObject;

import clock.TimeSource;
import core.Settings;
import core.SettingsTransform;

/**
 * Reads version 3 settings; they hold for cache_duration seconds, an hour when it is missing.
 */
public final class SettingsV3Transform implements SettingsTransform {
    @Override
    public Settings buildFromJson(TimeSource timeSource, JSONObject json) {
        return new Settings(timeSource.getCurrentTimeMillis() + json.optInt("cache_duration", 3600) * 1000L);
    }
}
