package app.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendabex.live.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.web.UrlCallback;
import org.json.JSONObject;
import storage.Prefs;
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

    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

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
     * the request fails or answers with an error status. A failure is logged unless silent.
     */
    public static void loadText(Context context, String url, HashMap<String, String> headers,
                                UrlCallback callback, boolean silent) {
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try {
                    if (connection.getResponseCode() / 100 == 2) {
                        body = readAll(connection.getInputStream());
                    }
                } finally {
                    connection.disconnect();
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
