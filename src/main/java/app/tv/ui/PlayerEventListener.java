package app.tv.ui;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.fendabex.live.activities.PlayerActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Player event listener: buffering indicator, error retries and the initial audio track choice.
 */
public final class PlayerEventListener implements Player.Listener {

    public final PlayerActivity activity;
    public final DefaultTrackSelector trackSelector;
    /**
     * A 1-based position, held as a string, counted across the tracks of every type-1 group in
     * order. A value that is not a number, or is below 1, keeps the default choice.
     */
    public final String trackIndex;
    /**
     * Once this is true, later onTracksChanged calls change nothing.
     */
    public boolean trackSelected;

    public PlayerEventListener(
            PlayerActivity activity,
            DefaultTrackSelector trackSelector,
            String trackIndex) {
        this.activity = activity;
        this.trackSelector = trackSelector;
        this.trackIndex = trackIndex;
        this.trackSelected = false;
    }

    // ==================== Playback State ====================
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Ready: reset the retry state
        if (playbackState == Player.STATE_READY) {
            // Reaching state 3 resets the retry budget, so every spell of playback that reaches
            // ready gets three fresh retries.
            activity.retryCount = 0;
            activity.retryBlocked = false;
        }

        // Show/hide buffering indicator
        if (activity.binding != null) {
            // Only state 2 shows the progress bar; every other state hides it.
            activity.binding.progressBar.setVisibility(
                (playbackState == Player.STATE_BUFFERING) ? View.VISIBLE : View.GONE
            );
        }
    }

    // ==================== Error Handling ====================
    @Override
    public void onPlayerError(PlaybackException error) {
        // Without a binding the error is ignored completely, including any retry.
        if (activity.binding == null) {
            return;
        }

        switch (error.errorCode) {
            // Code 1002 restarts every time, with no limit, and does not touch retryCount.
            case PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW:
                // Behind the live window: restart playback
                activity.player.seekToDefaultPosition();
                activity.player.prepare();
                activity.player.setPlayWhenReady(true);
                break;

            case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                // Bad HTTP status: retry a limited number of times
                if (!activity.retryBlocked && activity.retryCount < 3) {
                    activity.player.seekToDefaultPosition();
                    activity.player.prepare();
                    activity.player.setPlayWhenReady(true);
                    // retryCount only rises here and returns to 0 at state 3, so three failures in
                    // a row without reaching ready use up the retries.
                    activity.retryCount++;
                    break;
                }
                // Out of retries: show the error state
            default:
                // Set this before playing.
                activity.reloadOnPlay = true;
                // Showing play and hiding pause means the next play press reloads through
                // reloadOnPlay.
                activity.controls.pauseButton.setVisibility(View.GONE);
                activity.controls.playButton.setVisibility(View.VISIBLE);
                // Hide buffering progress.
                activity.binding.progressBar.setVisibility(View.GONE);
                activity.showErrorView(true);
                break;
        }
    }

    // ==================== Track Selection ====================
    @Override
    public void onTracksChanged(Tracks tracks) {
        // Only select tracks once
        if (trackSelector == null || trackSelected) {
            return;
        }

        // For example, "2" gives index 1, the second type-1 track overall. "0", "-3" and "abc" all
        // give a negative index.
        int audioIndex = -1;
        try {
            audioIndex = Integer.parseInt(trackIndex) - 1;
        } catch (NumberFormatException e) {
            audioIndex = -1;
        }

        // If not in range, return (keep auto)
        if (audioIndex < 0) {
            // The choice is marked as done, so the default selection is not looked at again on
            // later calls.
            trackSelected = true;
            return;
        }

        // Count the tracks of the audio groups until the requested one
        int counter = 0;
        
        // counter runs across all type-1 groups, not within each group. An index past the last
        // track leaves trackSelected false, so the search is repeated on every later call.
        Iterator<Tracks.Group> it = tracks.getGroups().iterator();
        while (it.hasNext()) {
            Tracks.Group group = it.next();
            
            if (group.getType() == C.TRACK_TYPE_AUDIO) {
                // Iterate through the tracks of the group
                for (int j = 0; j < group.length; j++) {
                    if (counter == audioIndex) {
                        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
                        
                        DefaultTrackSelector.Parameters.Builder paramsBuilder = parameters.buildUpon();
                        
                        // Clear disabled renderer
                        paramsBuilder.setRendererDisabled(1, false);
                        
                        // Set preferred languages from the track's format
                        String language = group.getTrackFormat(j).language;
                        // A track with no language clears the preferred-language list instead of
                        // passing a null entry.
                        if (language == null) {
                            paramsBuilder.setPreferredAudioLanguages(new String[0]);
                        } else {
                            paramsBuilder.setPreferredAudioLanguages(new String[]{language});
                        }
                        
                        // Build the parameters and apply them
                        // Apply builder
                        trackSelector.setParameters(paramsBuilder);

                        trackSelected = true;
                        return;
                    }
                    counter++;
                }
            }
        }
    }
}
