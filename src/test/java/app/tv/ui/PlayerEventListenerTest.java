/*
 * Tests PlayerEventListener, the listener that reacts to a player's errors and tracks, in two
 * Robolectric tests. The first plays a missing stream from a StubServer and runs the player's own
 * retry cycle until the error view shows. It then checks that the retry counter stopped at three,
 * and that pressing play after pointing lastUrl at a live stream reloads, reaches the ready state
 * and resets the counter. The second feeds hand-built Tracks to a listener given an audio index
 * and checks which language the track selector ends up preferring.
 */
package app.tv.ui;

import static com.fendabex.live.AppScreens.idleUntil;
import static com.fendabex.live.activities.PlayerActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import androidx.media3.common.*;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import com.fendabex.live.activities.*;
import com.google.common.collect.ImmutableList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerEventListenerTest {
    /**
     * Builds one non-adaptive audio group with an AAC format per language, in the order given; the
     * support and selection arrays are sized to match the format count and left zeroed.
     */
    static Tracks.Group audio(String... languages) {
        Format[] formats = new Format[languages.length];
        for (int i = 0; i < languages.length; i++) {
            formats[i] = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage(languages[i]).build();
        }
        return new Tracks.Group(new TrackGroup(formats), false, new int[languages.length], new boolean[languages.length]);
    }

    @Test
    public void httpErrorsRetryThreeTimesThenPlayReloads() throws Exception {
        try (StubServer stub = StubServer.start(0)) {
            // The progress bar shows while the first load of the missing stream is attempted.
            PlayerActivity activity = play("N", stub.baseUrl() + "missing.m3u8");
            assertEquals(View.VISIBLE, activity.binding.progressBar.getVisibility());
            // ExoPlayer retries each load for seconds of its clock before the error reaches the listener
            idleUntil(() -> {
                // Each pass advances the looper clock by 200 ms so the player's retry delays
                // elapse; idleUntil also sleeps real time so the stub's responses can arrive.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return activity.binding.errorView.getVisibility() == View.VISIBLE;
            });
            // After three retries the listener gives up: the player error stays in place, the
            // spinner is hidden and reloadOnPlay is set for the next play press.
            assertEquals(3, activity.retryCount);
            assertEquals(PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, activity.player.getPlayerError().errorCode);
            assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
            assertTrue(activity.reloadOnPlay);

            // lastUrl is switched to a stream the stub does serve, so the reload started by the
            // play button can succeed.
            activity.lastUrl = stub.baseUrl() + "live/index.m3u8";
            activity.controls.playButton.performClick();
            assertEquals(View.GONE, activity.binding.errorView.getVisibility());
            // 3 is Player.STATE_READY; reaching it brings the retry count back to 0.
            idleUntil(() -> activity.player.getPlaybackState() == 3);
            assertEquals(0, activity.retryCount);

            // behind the live window: restarts every time, without counting
            PlayerEventListener listener = new PlayerEventListener(activity, null, "-1");
            // Stopping first leaves the player idle, so the assertion below can only pass if the
            // listener itself restarted playback.
            activity.player.stop();
            for (int i = 0; i < 5; i++) {
                listener.onPlayerError(new PlaybackException("behind", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW));
            }
            assertEquals(0, activity.retryCount);
            // 1 is Player.STATE_IDLE; after five behind-live-window errors the player is out of
            // idle with playWhenReady set, and retryCount never moved.
            assertTrue(activity.player.getPlaybackState() != 1 && activity.player.getPlayWhenReady());
        }
    }

    @Test
    public void picksTheAudioTrackByItsIndexAcrossGroupsOnce() {
        // The source's audio index is "3". The asserts below show it is counted from one across
        // all groups, so it names the third track.
        PlayerActivity activity = start("N", DEAD, null, "3").get();
        DefaultTrackSelector selector = (DefaultTrackSelector) activity.player.getTrackSelector();
        // Renderer 1 is disabled first so the later assertion can show that making a pick
        // re-enables it.
        selector.setParameters(selector.buildUponParameters().setRendererDisabled(1, true));
        PlayerEventListener listener = new PlayerEventListener(activity, selector, activity.source.audio);
        // Only two tracks, en and es, so there is no third track and no language preference is
        // set.
        listener.onTracksChanged(new Tracks(ImmutableList.of(audio("en", "es"))));
        assertEquals(0, selector.getParameters().preferredAudioLanguages.size());
        // Counting across both groups gives en, es, fr; the third, fr, becomes the only preferred
        // language.
        listener.onTracksChanged(new Tracks(ImmutableList.of(audio("en", "es"), audio("fr"))));
        assertEquals(ImmutableList.of("fr"), selector.getParameters().preferredAudioLanguages);
        assertFalse(selector.getParameters().getRendererDisabled(1));
        // This single group also has a third track, pt, yet the preference stays fr: a listener
        // picks only once.
        listener.onTracksChanged(new Tracks(ImmutableList.of(audio("de", "it", "pt"))));
        assertEquals(ImmutableList.of("fr"), selector.getParameters().preferredAudioLanguages);
    }
}
