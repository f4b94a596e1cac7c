/*
 * Runs the whole start-up path under Robolectric, in a television and a phone configuration, and
 * saves each screen it reaches as a text dump and a PNG. start points the preferences at a
 * StubServer and an NtpServer, restarts TimeSyncService and reports the network as available. It
 * then builds SplashActivity, waits up to 20 seconds of real time for the next screen, builds that
 * screen from its intent and lets it load for about 3 seconds. write captures an activity's
 * window, and collect walks its visible views for their text.
 */
package com.fendabex.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendabex.live.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import storage.Prefs;
import stubs.NtpServer;
import stubs.StubServer;
import timesync.TimeSyncService;

/**
 * Starts the app as a user would, against the stand-in backend and time server, and writes what each screen shows
 * to target/launcher/. Run with: mvn test -Dtest=Launcher#television (or #phone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void television() throws Exception {
        // The device name prefixes every output file, so television and phone runs never overwrite
        // each other.
        start("television");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void phone() throws Exception {
        start("phone");
    }

    private void start(String device) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer stub = StubServer.start(0); NtpServer ntp = NtpServer.start(0)) {
            // commit writes the preferences synchronously, so they are stored before the time
            // service and the splash read them.
            Prefs.get(app).edit().putString("backend_url", stub.baseUrl()).putString("new_api_host", stub.baseUrl())
                    .putString("ntp_servers", ntp.address()).commit();
            // The network time starts with the app; it restarts here on the stand-in time server,
            // and the network comes up, as a device reports it.
            TimeSyncService.start(app);
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            write(splash, device + "-splash");
            Intent next = null;
            // The loop stops at the first started intent or after 20 seconds of real time; each
            // pass runs the looper for about 50 ms.
            for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
                run(50);
                next = shadowOf(splash).getNextStartedActivity();
            }
            // With no intent the splash stayed on screen; its view is written under a separate
            // name before the failure, so what it showed can be read.
            if (next == null) {
                write(splash, device + "-splash-offline");
                throw new AssertionError("the splash opened no screen; see target/launcher/" + device + "-splash-offline.txt");
            }
            // The next screen's class comes from the intent, so the same path builds whichever
            // activity the splash chose for this configuration.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity main = Robolectric.buildActivity(screen, next).setup().get();
            run(3000);
            write(main, device + "-main");
        }
    }

    /** Runs the main looper for about the given time, so that background loads can deliver. */
    private static void run(long millis) throws InterruptedException {
        // idle runs only the tasks already queued; the sleep gives background threads time to post
        // results, which the next pass runs.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(Activity activity, String name) throws Exception {
        File dir = new File("target/launcher");
        // mkdirs does nothing when the directory already exists, so repeated runs reuse it.
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        collect(root, texts);
        Files.write(new File(dir, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        // Both sizes are clamped to at least 1 because createBitmap rejects a zero width or
        // height, as an unmeasured window would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (target/launcher/" + name + ".png)\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown also checks ancestors, so a hidden view skips its whole subtree.
        if (!view.isShown()) return;
        // Empty texts are left out, so each line of the dump is one visible string, in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
