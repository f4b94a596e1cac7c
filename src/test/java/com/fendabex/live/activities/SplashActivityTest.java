/*
 * Robolectric tests of the splash screen's start-up: it loads the config from a StubServer and
 * then opens the next screen. That screen is the TV screen under the television qualifier and the
 * main screen otherwise. When the server cannot be reached, an error layout appears, and the retry
 * button starts loading again. Each test passes a stub's base URL to pointAt before building the
 * splash.
 */
package com.fendabex.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.fendabex.live.AppScreens.idleUntil;
import static com.fendabex.live.AppScreens.nextScreen;
import static com.fendabex.live.AppScreens.pointAt;

import android.view.View;

import app.player.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubServer;
import tvguide.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    @Config(qualifiers = "television")
    public void loadsTheConfigThenOpensTheTvScreen() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            pointAt(stub.baseUrl());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // nextScreen returns the intent the splash recorded for the next screen.
            assertEquals(TvActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
            assertEquals("Matches are listed in your local time.", AppConfig.getInstance().noticeText);
            // The config's API base address points back at the same stub, so later screens fetch
            // from it too.
            assertEquals(stub.baseUrl() + "sports.json", AppConfig.getInstance().apiBaseUrl);
            // The splash finishes itself once the next screen is started.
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
        // Starting and then closing a stub yields an address nothing listens on, so the config
        // load fails.
        StubServer stub = StubServer.start(0);
        String baseUrl = stub.baseUrl();
        stub.close();
        pointAt(baseUrl);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> splash.binding.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.binding.loadingAnimation.getVisibility());
        // One failed load is counted before the error layout shows.
        assertEquals(1, splash.attempts);

        try (StubServer again = StubServer.start(0)) {
            pointAt(again.baseUrl());
            // Retry hides the error and shows the loading animation at once, before the new load
            // ends.
            splash.findViewById(IdRes.retry_btn).performClick();
            assertEquals(View.GONE, splash.binding.errorLayout.getVisibility());
            assertEquals(View.VISIBLE, splash.binding.loadingAnimation.getVisibility());
            assertNotNull(nextScreen(splash));
        }
    }
}
