package com.fendabex.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.player.IdRes;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import storage.Prefs;
import stubs.StubServer;
import tvguide.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void pointAt(String baseUrl) {
        Prefs.get(RuntimeEnvironment.getApplication()).edit().putString("backend_url", baseUrl).commit();
    }

    private static Intent nextScreen(SplashActivity splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    @Config(qualifiers = "television")
    public void loadsTheConfigThenOpensTheTvScreen() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            pointAt(stub.baseUrl());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(TvActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
            assertEquals("Join Telegram", AppConfig.getInstance().joinButtonText);
            assertEquals(stub.baseUrl() + "sports.json", AppConfig.getInstance().apiBaseUrl);
            assertEquals(true, splash.isFinishing());
        }
    }

    @Test
    public void opensTheMainScreenOnAPhone() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            pointAt(stub.baseUrl());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        }
    }

    @Test
    public void offlineLayoutThenRetryReachesTheNextScreen() throws Exception {
        StubServer stub = StubServer.start(0);
        String baseUrl = stub.baseUrl();
        stub.close();
        pointAt(baseUrl);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> splash.binding.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.binding.loadingAnimation.getVisibility());
        assertEquals(1, splash.attempts);

        try (StubServer again = StubServer.start(0)) {
            pointAt(again.baseUrl());
            splash.findViewById(IdRes.retry_btn).performClick();
            assertEquals(View.GONE, splash.binding.errorLayout.getVisibility());
            assertEquals(View.VISIBLE, splash.binding.loadingAnimation.getVisibility());
            assertNotNull(nextScreen(splash));
        }
    }
}
