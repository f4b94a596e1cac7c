/*
 * Reads a provider from JSON. All four keys are required, so any missing key throws JSONException
 * to the caller.
 */
package tvguide;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderInfo {
    public String name;
    public String logoUrl;
    public String apiUrl;
    public String type;

    public static ProviderInfo parse(JSONObject obj) throws JSONException {
        ProviderInfo provider = new ProviderInfo();
        // replaceFirst removes only the first "psp_", wherever it occurs, so "psp_sky" becomes
        // "sky".
        provider.name = obj.getString("name").replaceFirst("psp_", "");
        provider.logoUrl = obj.getString("logo");
        provider.apiUrl = obj.getString("api");
        provider.type = obj.getString("type");
        return provider;
    }
}
