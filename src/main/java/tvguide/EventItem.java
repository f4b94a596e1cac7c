package tvguide;

import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.countdown.DateUtils;
import favourites.FavouriteEvent;
import timesync.TimeSyncService;

/**
 * One event of events.txt. That file is a JSON array of objects with the keys "title",
 * "category", "channel", "description", "home_team", "away_team", "date" ("dd/MM/yyyy") and
 * "time" ("HH:mm:ss") of the start in GMT, "links" (the links JSON, as a channel's) and the
 * optional "link_names" (an array of the links' names).
 */
public final class EventItem {
    public String title;
    public String category;
    public String channel;
    public String description;
    public String homeTeam;
    public String awayTeam;
    public String date;
    public String time;
    /**
     * "live" once started, "today" or "tomorrow" by the local day of the start, else "upcoming".
     */
    public String status;
    /**
     * The links' names, null when absent.
     */
    public JSONArray linkNames;
    /**
     * The links JSON.
     */
    public String links;

    /**
     * Returns four lists: all events, the live ones, those later today and those tomorrow. With
     * favourites (fav_events rows), only the events of a favourite team are kept. The time is the
     * network time once synced, else the device's. A malformed event is logged and skipped.
     */
    public static ArrayList parseEvents(List favourites, JSONArray events) {
        ArrayList all = new ArrayList();
        ArrayList live = new ArrayList();
        ArrayList today = new ArrayList();
        ArrayList tomorrow = new ArrayList();
        Calendar now = Calendar.getInstance();
        if (TimeSyncService.isInitialized()) now.setTime(TimeSyncService.now());
        Calendar nextDay = (Calendar) now.clone();
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        for (int i = 0; i < events.length(); i++) {
            try {
                JSONObject obj = events.getJSONObject(i);
                EventItem event = new EventItem();
                event.title = obj.getString("title");
                event.category = obj.getString("category");
                event.channel = obj.optString("channel", "");
                event.description = obj.optString("description", "");
                event.homeTeam = obj.getString("home_team");
                event.awayTeam = obj.getString("away_team");
                event.date = obj.getString("date");
                event.time = obj.getString("time");
                event.links = obj.getString("links");
                event.linkNames = obj.optJSONArray("link_names");
                if (favourites != null && !isFavourite(favourites, event)) continue;
                Calendar start = Calendar.getInstance();
                start.setTime(DateUtils.parseDateTime(event.date, event.time));
                if (!start.after(now)) {
                    event.status = "live";
                    live.add(event);
                } else if (DateUtils.isSameDay(start, now)) {
                    event.status = "today";
                    today.add(event);
                } else if (DateUtils.isSameDay(start, nextDay)) {
                    event.status = "tomorrow";
                    tomorrow.add(event);
                } else {
                    event.status = "upcoming";
                }
                all.add(event);
            } catch (JSONException | ParseException e) {
                Log.e("EventItem", "event " + i + ": " + e.getMessage());
            }
        }
        ArrayList lists = new ArrayList();
        lists.add(all);
        lists.add(live);
        lists.add(today);
        lists.add(tomorrow);
        return lists;
    }

    private static boolean isFavourite(List favourites, EventItem event) {
        for (Object row : favourites) {
            String team = ((FavouriteEvent) row).name;
            if (event.homeTeam.equals(team) || event.awayTeam.equals(team)) return true;
        }
        return false;
    }
}
