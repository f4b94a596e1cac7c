package com.fendabex.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fendabex.live.activities.MainActivity;
import com.fendabex.live.activities.SplashActivity;
import com.fendabex.live.activities.TvActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import storage.Prefs;
import stubs.StubServer;

/** Opens the app's screens the way the app does: the splash loads the stub's config first. */
public final class AppScreens {
    private AppScreens() {
    }

    /** Runs the main looper, and its clock, until the condition holds; background loads answer on it. */
    public static void idleUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Points the app's backend and custom providers' host settings at the stub (or any base URL). */
    public static void pointAt(String baseUrl) {
        Prefs.get(RuntimeEnvironment.getApplication()).edit().putString("backend_url", baseUrl).putString("new_api_host", baseUrl).commit();
    }

    /** The screen the splash starts once it has loaded the config. */
    public static Intent nextScreen(SplashActivity splash) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The intent the splash opens the next screen with, once it has loaded the stub's config. */
    public static Intent fromSplash(StubServer stub) {
        pointAt(stub.baseUrl());
        return nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** TvActivity as the splash opens it; the test runs with @Config(qualifiers = "television"). */
    public static TvActivity tv(StubServer stub) {
        return Robolectric.buildActivity(TvActivity.class, fromSplash(stub)).setup().get();
    }

    /** MainActivity as the splash opens it on a phone. */
    public static MainActivity phone(StubServer stub) {
        return Robolectric.buildActivity(MainActivity.class, fromSplash(stub)).setup().get();
    }
}
