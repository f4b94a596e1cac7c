/*
 * Drives PlayerActivity's gesture handler with synthetic touch events against a 30 s stub stream.
 * Double taps on the right or left tenth of the video seek forward or back by an offset that grows
 * with each tap. Swipes on the left and right halves set brightness and volume. The gesture
 * overlay's text and visibility are read after each step, and the overlay hides once a seek
 * finishes.
 */
package app.player;

import static com.fendabex.live.AppScreens.idleUntil;
import static com.fendabex.live.activities.PlayerActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.media.AudioManager;
import android.os.*;
import android.view.*;
import com.fendabex.live.activities.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerGestureListenerTest {
    PlayerActivity activity;

    /**
     * Sends a one-pointer event at the current uptime straight to onTouch, bypassing view
     * dispatch.
     */
    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.gestureHandler.onTouch(activity.playerView, MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void doubleTap(float x) {
        for (int i = 0; i < 2; i++) {
            // the clock moves between the taps, but no posted task runs: a hide task from an
            // earlier double tap cannot end the offset's growth in between
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            touch(MotionEvent.ACTION_DOWN, x, 100);
            touch(MotionEvent.ACTION_UP, x, 100);
        }
    }

    /**
     * Sends no ACTION_UP, so the overlay is still showing when the test reads it; the test lifts
     * the finger itself.
     */
    void swipe(float x, float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, fromY);
        touch(MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, x, toY);
    }

    String text() {
        return activity.controls.gestureText.getText().toString();
    }

    @Test
    public void doubleTapsSeekWithAGrowingOffsetAndSwipesSetBrightnessAndVolume() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            // Sets the system brightness to 64 so the window brightness starts from a known level.
            android.provider.Settings.System.putInt(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, 64);
            activity = play("N", stub.baseUrl() + "live/index.m3u8");
            // Waits until the stub stream's 30 s duration is known, so seeks have a range.
            idleUntil(() -> activity.player.getDuration() == 30000);
            // Paused, the position changes only through seeks.
            activity.player.setPlayWhenReady(false);
            // Tap and swipe positions are fractions of the video bounds, not of the screen.
            android.graphics.Rect bounds = activity.gestureHandler.getVideoBounds();
            float w = bounds.width(), h = bounds.height();
            doubleTap(0.9f * w);
            assertEquals("+00:10", text());
            doubleTap(0.9f * w);
            // A second double tap before the overlay hides adds another 10 s, giving +00:20.
            assertEquals("+00:20", text());
            assertEquals(View.VISIBLE, activity.controls.gestureOverlay.getVisibility());
            idleUntil(() -> activity.player.getCurrentPosition() >= 20000);
            // Once the seek reaches 20 s the overlay is hidden.
            assertEquals(View.GONE, activity.controls.gestureOverlay.getVisibility());
            doubleTap(0.1f * w);
            assertEquals("-00:10", text());
            // From 20 s, a 10 s backward seek lands below 11 s.
            idleUntil(() -> activity.player.getCurrentPosition() < 11000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // left half: brightness from the system's level (64 of 255), right half: volume
            swipe(w / 4, 0.75f * h, 0.5f * h);
            // A swipe over a quarter of the height adds 0.5, so 64/255 becomes about 0.751.
            assertEquals(64 / 255f + 0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
            touch(MotionEvent.ACTION_UP, w / 4, 0.5f * h);
            assertEquals(View.GONE, activity.controls.gestureOverlay.getVisibility());
            AudioManager audio = activity.getSystemService(AudioManager.class);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
            swipe(0.75f * w, 0.4f * h, 0.65f * h);
            // From half volume, a quarter-height swipe down takes the volume to 0, shown as "0%".
            assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals("0%", text());
            touch(MotionEvent.ACTION_UP, 0.75f * w, 0.65f * h);

            // once playback has ended a forward tap shows a zero offset and does not rewind
            activity.player.seekTo(30000);
            activity.player.play();
            idleUntil(() -> activity.player.getPlaybackState() == androidx.media3.common.Player.STATE_ENDED);
            long end = activity.player.getCurrentPosition();
            doubleTap(0.9f * w);
            // At the end no further seek is possible, so the offset reads zero.
            assertEquals("+00:00", text());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Two seconds later the position is still the end position, so no seek back happened.
            assertEquals(end, activity.player.getCurrentPosition());

            // While locked, taps and swipes show no overlay and leave the position unchanged.
            activity.controls.lockButton.performClick();
            long position = activity.player.getCurrentPosition();
            doubleTap(0.9f * w);
            swipe(w / 4, 0.75f * h, 0.1f * h);
            assertEquals(View.GONE, activity.controls.gestureOverlay.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(position, activity.player.getCurrentPosition());
        }
    }
}
