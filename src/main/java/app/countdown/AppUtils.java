package app.countdown;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.fendabex.live.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.web.UrlCallback;
import org.json.JSONObject;
import storage.Prefs;
import tvguide.MatchItem;
import tvguide.AppConfig;
import tvguide.LinkInfo;

/**
 * Static helpers shared by the screens.
 */
public final class AppUtils {
    /**
     * Preferences of the app's settings; "backend_url" there overrides the built-in backend.
     */
    public static final String SETTINGS = "settings";

    /**
     * The app's background threads; one left idle for a minute ends.
     */
    public static final ExecutorService LOADER = Executors.newCachedThreadPool();

    private AppUtils() {
    }

    /**
     * The address of one of the backend's data files, such as "events.txt".
     */
    public static String dataUrl(Context context, String fileName) {
        String base = Prefs.get(context).getString("backend_url", context.getString(R.string.backend_url));
        return base.endsWith("/") ? base + fileName : base + "/" + fileName;
    }

    /**
     * Fetches url off the main thread with the given request headers (may be null) and hands the
     * body to the callback on the main thread: onResult(body, true), or onResult(null, false) when
     * the request fails or answers with an error status. A file: url reads a local file the same
     * way. A failure is logged unless silent.
     */
    public static void loadText(Context context, String url, HashMap<String, String> headers,
                                UrlCallback callback, boolean silent) {
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            String body = null;
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try {
                    if (!(connection instanceof HttpURLConnection)
                            || ((HttpURLConnection) connection).getResponseCode() / 100 == 2) {
                        body = readAll(connection.getInputStream());
                    }
                } finally {
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            } catch (IOException | RuntimeException e) {
                if (!silent) {
                    Log.w("AppUtils", "load failed: " + url, e);
                }
            }
            String result = body;
            main.post(() -> callback.onResult(result, result != null));
        });
    }

    static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** Reads an m3u playlist: first its group names in the order they appear, second its entries. */
    public static Pair<ArrayList<String>, ArrayList<MatchItem>> parsePlaylist(String text) {
        ArrayList<String> groups = new ArrayList<>();
        ArrayList<MatchItem> items = new ArrayList<>();
        MatchItem item = null;
        ArrayList<String> options = new ArrayList<>();
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF")) {
                // #EXTINF:-1 tvg-logo="..." group-title="...",Name
                item = new MatchItem();
                item.name = line.substring(line.lastIndexOf(',') + 1).trim();
                item.logoUrl = attribute(line, "tvg-logo");
                item.label = attribute(line, "group-title");
                if (item.label == null || item.label.isEmpty()) item.label = "Other";
                options.clear();
            } else if (item == null || line.isEmpty()) {
                continue;
            } else if (line.startsWith("#KODIPROP:") && line.contains("license_type=")) {
                String type = line.substring(line.indexOf("license_type=") + 13).toLowerCase();
                item.scheme = type.contains("clearkey") ? 0 : type.contains("widevine") ? 1 : 2;
            } else if (line.startsWith("#KODIPROP:") && line.contains("license_key=")) {
                item.api = line.substring(line.indexOf("license_key=") + 12);
            } else if (line.startsWith("#EXTVLCOPT:http-user-agent=")) {
                options.add("User-Agent=" + line.substring(27));
            } else if (line.startsWith("#EXTVLCOPT:http-referrer=")) {
                options.add("referer=" + line.substring(25));
            } else if (line.startsWith("#EXTVLCOPT:http-origin=")) {
                options.add("origin=" + line.substring(23));
            } else if (!line.startsWith("#")) {
                // The address line ends the entry: scheme://host/path/file?query|options
                String url = line;
                int bar = url.indexOf('|');
                if (bar >= 0) {
                    if (bar + 1 < url.length()) options.add(0, url.substring(bar + 1));
                    url = url.substring(0, bar);
                }
                item.urlSuffix = options.isEmpty() ? "" : "|" + String.join("&", options);
                int query = url.indexOf('?');
                item.urlQuery = query < 0 ? "" : url.substring(query);
                String address = query < 0 ? url : url.substring(0, query);
                int scheme = address.indexOf("://");
                int slash = scheme < 0 ? 0 : address.indexOf('/', scheme + 3);
                if (slash < 0) slash = address.length();
                item.urlHost = address.substring(0, slash);
                String path = address.substring(slash);
                item.urlPath = path.substring(0, path.lastIndexOf('/') + 1);
                item.urlFile = path.substring(path.lastIndexOf('/') + 1);
                items.add(item);
                if (!groups.contains(item.label)) groups.add(item.label);
                item = null;
            }
        }
        return new Pair<>(groups, items);
    }

    /** The value of name="value" in an #EXTINF line, or null. */
    static String attribute(String line, String name) {
        int start = line.indexOf(name + "=\"");
        if (start < 0) return null;
        start += name.length() + 2;
        int end = line.indexOf('"', start);
        return end < 0 ? null : line.substring(start, end);
    }

    /** Joins the pieces of a playlist entry's address; null when the entry names no scheme://host. */
    public static String buildStreamUrl(String host, String path, String file, String query, String suffix) {
        if (host == null || !host.contains("://")) return null;
        return host + path + file + query + suffix;
    }

    /** Opens a link, without its "|" request options, in another app; a toast tells when none can. */
    public static void openLink(Context context, String link) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.split("\\|")[0])));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The user agents of the network-stream sheet; 1 to 5 name the fixed agents the form sends,
     * the last (index 7) lets the user type one, and the others send none.
     */
    public static final String[] userAgents = {"Default", "Chrome (Android)", "Chrome (Windows)",
            "Internet Explorer 11", "Safari (iPhone)", "Nokia Browser", "Player default", "Custom"};

    /**
     * Splits "k1=v1&k2=v2" header text: [0] the text without the key's pair (any case), [1] its
     * value or "".
     */
    public static ArrayList extractParam(String params, String key) {
        StringBuilder rest = new StringBuilder();
        String value = "";
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0 && pair.substring(0, eq).trim().equalsIgnoreCase(key)) {
                value = pair.substring(eq + 1);
            } else if (!pair.isEmpty()) {
                rest.append(rest.length() > 0 ? "&" : "").append(pair);
            }
        }
        ArrayList result = new ArrayList();
        result.add(rest.toString());
        result.add(value);
        return result;
    }

    /**
     * An editor of the app's settings (storage.Prefs).
     */
    public static SharedPreferences.Editor getPreferencesEditor(Context context) {
        return Prefs.get(context).edit();
    }

    /**
     * The drawer's force-low item: switches the "force_low" setting, with which the player picks
     * the lowest video quality, and tells the user which way it went.
     */
    public static void toggleForceLow(Context context) {
        boolean on = !Prefs.get(context).getBoolean("force_low", false);
        getPreferencesEditor(context).putBoolean("force_low", on).apply();
        Toast.makeText(context, on ? "Low quality forced" : "Low quality off", Toast.LENGTH_SHORT).show();
    }

    /** Adds "name*url" to the "list" set of "DataPreferences", which PlaylistActivity lists. */
    public static void savePlaylist(Context context, String name, String url) {
        SharedPreferences preferences = context.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
        // The stored set must not be changed in place, so the new entry goes into a copy.
        HashSet<String> playlists = new HashSet<>(preferences.getStringSet("list", new HashSet<>()));
        playlists.add(name + "*" + url);
        preferences.edit().putStringSet("list", playlists).apply();
    }

    /** A JSON reply's item as a LinkInfo: url (the config's site if absent), title, description, "yes"/"no" flag. */
    public static LinkInfo parseItem(Context context, AppConfig config, JSONObject item) {
        LinkInfo info = new LinkInfo();
        info.url = item.optString("url", config.siteUrl);
        info.title = item.optString("title", context.getString(R.string.app_name));
        info.description = item.optString("description", "");
        info.flag = item.optString("flag", "yes");
        return info;
    }
}
