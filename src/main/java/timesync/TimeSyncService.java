package timesync;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;
import android.util.Log;

import com.fendabex.live.R;

import org.apache.commons.net.ntp.NTPUDPClient;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.LinkedHashSet;

import app.state.ObservableFlag;
import app.state.ObserverList;
import io.reactivex.disposables.CompositeDisposable;
import storage.PreferenceStore;
import storage.Prefs;

/**
 * Network time. Once the network is up it asks every configured NTP server and HTTP time server
 * (by the Date header of its answer), and the location provider when location may be read; the
 * first time that arrives is kept with the device uptime it came at, so that now() goes on from it.
 */
public final class TimeSyncService {
    static final String CACHED_TIME = "ir.programmerplus.realtime.cached_time";
    static final String CACHED_BOOT_TIME = "ir.programmerplus.realtime.cached_boot_time";
    static final String CACHED_DEVICE_UPTIME = "ir.programmerplus.realtime.cached_device_uptime";

    /**
     * Whether a fetched time is kept; its observers fetch again when it turns false without one.
     */
    public static ObservableFlag initialized = new ObservableFlag();
    /**
     * The service started last.
     */
    public static TimeSyncService instance;

    public final Context context;
    public LocationManager locationManager;
    public LocationListener locationListener;
    public NTPUDPClient ntpClient;
    public HttpURLConnection timeServerConnection;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public boolean ntpEnabled;
    public boolean timeServerEnabled;
    public final LinkedHashSet<String> ntpServers = new LinkedHashSet<>();
    public final LinkedHashSet<String> timeServers = new LinkedHashSet<>();
    private NetworkState networkState;
    private NetworkChangeListener networkListener;

    public TimeSyncService(Context context) {
        this.context = context.getApplicationContext();
        PreferenceStore.preferences = this.context.getSharedPreferences("RealTimePreference", Context.MODE_PRIVATE);
        initialized = new ObservableFlag();
        initialized.setValue(isInitialized());
        ObserverList observers = new ObserverList();
        observers.addObserver(new InitializationObserver(this));
        initialized.owner = observers;
    }

    /**
     * Starts the sync with the servers of the settings "ntp_servers" (host or host:port) and
     * "time_servers" (URLs), each a comma-separated list, in place of any sync started before.
     */
    public static TimeSyncService start(Context context) {
        if (instance != null) instance.stop();
        TimeSyncService service = new TimeSyncService(context);
        instance = service;
        SharedPreferences settings = Prefs.get(context);
        addAll(service.ntpServers, settings.getString("ntp_servers", context.getString(R.string.ntp_servers)));
        addAll(service.timeServers, settings.getString("time_servers", context.getString(R.string.time_servers)));
        service.ntpEnabled = !service.ntpServers.isEmpty();
        service.timeServerEnabled = !service.timeServers.isEmpty();
        service.initialize();
        return service;
    }

    private static void addAll(LinkedHashSet<String> servers, String list) {
        for (String server : list.split(",")) {
            if (!server.trim().isEmpty()) servers.add(server.trim());
        }
    }

    /**
     * True while a fetched time is kept and the device has not restarted since.
     */
    public static boolean isInitialized() {
        SharedPreferences prefs = PreferenceStore.preferences;
        return prefs != null && prefs.getLong(CACHED_BOOT_TIME, 0L) != 0L
                && SystemClock.elapsedRealtime() >= prefs.getLong(CACHED_DEVICE_UPTIME, 0L);
    }

    /**
     * The network time now; only once isInitialized().
     */
    public static Date now() {
        if (!isInitialized()) throw new IllegalStateException("RealTime is not initialized yet.");
        SharedPreferences prefs = PreferenceStore.preferences;
        return new Date(prefs.getLong(CACHED_TIME, 0L) + SystemClock.elapsedRealtime() - prefs.getLong(CACHED_DEVICE_UPTIME, 0L));
    }

    /**
     * Asks the location provider, when location may be read, and the servers whenever the network
     * comes up.
     */
    public void initialize() {
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationTimeListener(this);
            locationManager.requestLocationUpdates("gps", 1L, 0.0F, locationListener);
            Log.d("g", "Requesting time from location provider...");
        }
        if (ntpEnabled || timeServerEnabled) {
            networkState = new NetworkState(context);
            networkListener = new NetworkChangeListener(this);
            networkState.observeForever(networkListener);
        }
    }

    /**
     * Keeps the first time that arrives and stops every other request.
     */
    public void onTimeReceived(Long time) {
        if (time == null || time == 0L) return;
        long uptime = SystemClock.elapsedRealtime();
        PreferenceStore.preferences.edit().putLong(CACHED_TIME, time).putLong(CACHED_BOOT_TIME, time - uptime)
                .putLong(CACHED_DEVICE_UPTIME, uptime).apply();
        stop();
        initialized.setValue(true);
    }

    private void stop() {
        if (networkState != null) networkState.removeObserver(networkListener);
        disposables.clear();
        if (locationManager != null) locationManager.removeUpdates(locationListener);
    }
}
