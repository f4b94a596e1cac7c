/*
 * Checks under Robolectric that the time service, pointed at a local NTP stub through the
 * "ntp_servers" setting, stays uninitialized after start() until a network callback fires, then
 * fetches the stub's time and keeps advancing now() with the main looper's clock.
 */
package timesync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fendabex.live.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.Prefs;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncServiceTest {

    /** Network up: the NTP stub's time is fetched, kept, and now() goes on from it. */
    @Test
    public void fetchesTheTimeFromTheNtpServerOnceTheNetworkIsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (stubs.NtpServer ntp = stubs.NtpServer.start(0)) {
            Prefs.get(app).edit().putString("ntp_servers", ntp.address()).commit();
            TimeSyncService.start(app);
            // Starting alone must not fetch; the fetch waits for a network to become available.
            assertFalse(TimeSyncService.isInitialized());

            ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
            // Fires every registered network callback with the active network to simulate the
            // network coming up.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
                callback.onAvailable(manager.getActiveNetwork());
            }
            AppScreens.idleUntil(TimeSyncService::isInitialized);
            long before = TimeSyncService.now().getTime();
            assertTrue(Math.abs(before - System.currentTimeMillis()) < 10000);
            // Idling the main looper 90 seconds must advance now() by 90000 ms, allowing under one
            // second of slack.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(90));
            long after = TimeSyncService.now().getTime();
            assertTrue(after - before >= 90000 && after - before < 91000);
        }
    }
}
