package fallback;

import org.json.JSONObject;

import clock.TimeSource;
import core.Settings;
import core.SettingsTransform;

/**
 * Ignores the JSON and gives default settings that hold for an hour.
 */
public final class DefaultSettingsTransform implements SettingsTransform {
    @Override
    public Settings buildFromJson(TimeSource timeSource, JSONObject json) {
        return new Settings(timeSource.getCurrentTimeMillis() + 3600 * 1000L);
    }
}
