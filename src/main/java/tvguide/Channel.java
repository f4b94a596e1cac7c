/*
 * Turns a JSON array into channels of one category, and filters channels by name. Each array
 * element carries a "channel" string that is itself JSON and is parsed a second time. Entries
 * marked visible false are skipped. An element that fails to parse is logged and dropped while the
 * rest continue.
 */
package tvguide;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Channel {
    public String name;
    public String logoUrl;
    public String links;
    public String category;
    public String label;
    public JSONArray linkNames;
    public boolean isPlaylist;

    public static ArrayList parseChannels(JSONArray arr, String category) {
        ArrayList channels = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            try {
                // A missing "channel", "name", "logo" or "links" key throws JSONException, which
                // is caught below for this element only.
                String channelJson = arr.getJSONObject(i).getString("channel");
                JSONObject obj = new JSONObject(channelJson);
                boolean visible = obj.optBoolean("visible", true);
                if (visible) {
                    Channel channel = new Channel();
                    channel.name = obj.getString("name");
                    channel.logoUrl = obj.getString("logo");
                    channel.links = obj.getString("links");
                    channel.linkNames = obj.optJSONArray("link_names");
                    channel.isPlaylist = obj.optBoolean("is_playlist", false);
                    channel.category = category;
                    channels.add(channel);
                }
            } catch (JSONException e) {
                String tag = textutil.StringFormat.concat(i, "JSONException ");
                String message = e.getMessage();
                // A JSONException with a null message makes this throw NullPointerException, which
                // is not caught here and ends the loop.
                Objects.requireNonNull(message);
                Log.e(tag, message);
            }
        }
        return channels;
    }

    /**
     * The channels whose name holds the query, in any case; an empty query keeps them all.
     */
    public static List<Channel> named(List<Channel> channels, String query) {
        // Both sides are lowercased, so the query "SKY" matches "Sky Sports 1". A channel with a
        // null name throws NullPointerException.
        String lower = query.toLowerCase();
        List<Channel> found = new ArrayList<>();
        for (Channel channel : channels) {
            if (channel.name.toLowerCase().contains(lower)) found.add(channel);
        }
        return found;
    }
}
