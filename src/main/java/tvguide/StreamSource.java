/*
 * Builds a stream source from JSON and writes its six fields to a Parcel. "name" and "link" are
 * required. The other keys fall back to null, "-1" or 0.
 */
package tvguide;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import creators.IndexedCreator;

import org.json.JSONException;
import org.json.JSONObject;

public final class StreamSource implements Parcelable {
    public static final Creator<StreamSource> CREATOR = new IndexedCreator(25);

    public String name;
    public String link;
    public String apiUrl;
    public String tokenApi;
    public String audio;
    public int scheme;


    public static StreamSource parse(JSONObject obj) throws JSONException {
        StreamSource source = new StreamSource();
        source.audio = "-1";
        source.scheme = 0;
        source.name = obj.getString("name");
        source.link = obj.getString("link");
        // apiUrl is kept only when "api" is present, not JSON null and not empty. Otherwise it
        // stays null.
        if (obj.has("api") && (!obj.isNull("api")) && (!TextUtils.isEmpty(obj.getString("api")))) {
            source.apiUrl = obj.getString("api");
        }

        source.tokenApi = obj.optString("tokenApi", null);
        source.audio = obj.optString("audio", "-1");
        source.scheme = obj.optInt("scheme", 0);

        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever reads the Parcel back must read in this order: name, link, apiUrl, tokenApi,
        // audio, then scheme as an int.
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(apiUrl);
        dest.writeString(tokenApi);
        dest.writeString(audio);
        dest.writeInt(scheme);
    }

}
