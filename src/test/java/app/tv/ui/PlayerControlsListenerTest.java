/*
 * Clicks PlayerActivity's control buttons and checks the player, view and dialog state each one
 * sets. It also checks the channel list built from the application's channel list. A third test
 * builds a TrackSelectionDialog by hand and checks that its OK button applies the chosen track
 * state to the player.
 */
package app.tv.ui;

import static com.fendabex.live.activities.PlayerActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import androidx.media3.common.*;
import androidx.recyclerview.widget.RecyclerView;
import com.fendabex.live.activities.*;
import com.fendabex.live.app.ProApplication;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import app.databinding.ControlsBinding;
import app.dialogs.*;
import app.player.*;
import tvguide.Channel;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsListenerTest {
    @Test
    public void buttonsOpenToggleLockResizeMuteAndShowTheErrorDialog() {
        // The link carries options after a pipe so the open button's handling of them can be
        // checked.
        PlayerActivity activity = play("News", DEAD + "|referer=r");
        ControlsBinding controls = activity.controls;
        controls.openButton.performClick();
        // The external open intent carries only the part before the pipe.
        assertEquals(DEAD, shadowOf(activity).getNextStartedActivity().getDataString());
        controls.pauseButton.performClick();
        assertFalse(activity.player.getPlayWhenReady());
        // Pause hides itself, so only play is shown, and play does the reverse.
        assertEquals(View.GONE, controls.pauseButton.getVisibility());
        controls.playButton.performClick();
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.GONE, controls.playButton.getVisibility());

        controls.lockButton.performClick();
        // Locking sets both the activity's flag and the gesture handler's, which is what stops
        // gestures.
        assertTrue(activity.controlsLocked && activity.gestureHandler.isLocked);
        assertEquals(View.GONE, controls.backButton.getVisibility());
        // The lock button switches to the ic_lock drawable while locked.
        assertEquals(DrawableRes.ic_lock, shadowOf(controls.lockButton.getDrawable()).getCreatedFromResId());
        controls.lockButton.performClick();
        assertFalse(activity.controlsLocked || activity.gestureHandler.isLocked);
        assertEquals(View.VISIBLE, controls.backButton.getVisibility());

        int[] modes = {3, 4, 0}; // fill, zoom, fit
        for (int i = 0; i < 3; i++) {
            controls.resizeButton.performClick();
            // Each click moves to the next resize mode in the order 3, 4, 0.
            assertEquals(modes[i], activity.playerView.getResizeMode());
        }
        activity.player.setVolume(0.6f);
        controls.muteButton.performClick();
        assertEquals(0f, activity.player.getVolume(), 0f);
        controls.muteButton.performClick();
        // Mute keeps the previous volume and the second click restores 0.6 exactly.
        assertEquals(0.6f, activity.player.getVolume(), 0f);
        controls.infoButton.performClick();
        // The info button opens the error dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controls.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelListLeavesPlaylistsOutScrollsToThePlayingChannelAndTheBackgroundPauses() {
        List<Channel> channels = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            channels.add(new Channel());
            channels.get(i).links = "L" + i;
            channels.get(i).category = "free";
            // Only index 5 is a playlist, so the list shown in the player has 39 entries.
            channels.get(i).isPlaylist = i == 5;
        }
        ProApplication.instance.channels = channels;
        ActivityController<PlayerActivity> controller = start("L30", DEAD, null, "-1");
        PlayerActivity activity = controller.get();
        // Index 30 in the full list is 29 once the playlist entry before it is left out.
        assertEquals(29, activity.currentPosition);
        activity.controls.channelsButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.channelList.getVisibility());
        RecyclerView.Adapter adapter = activity.channelListView.getAdapter();
        assertEquals(39, adapter.getItemCount());
        RecyclerView.ViewHolder picked = adapter.createViewHolder(activity.channelListView, 0);
        // Row 5 of the filtered list is the channel L6, since L5 was removed.
        adapter.bindViewHolder(picked, 5);
        ((app.ui.ItemViewHolder) picked).cardView.performClick();
        // Clicking a row switches playback and records that channel's name.
        assertEquals("L6", ProApplication.instance.currentName);
        activity.controls.channelsButton.performClick();
        assertEquals(View.GONE, activity.binding.channelList.getVisibility());
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.player.getPlayWhenReady());
        // Stopping the activity pauses playback and shows the play button again.
        assertEquals(View.VISIBLE, activity.controls.playButton.getVisibility());
    }

    @Test
    public void trackDialogAppliesTheChoiceToThePlayer() {
        PlayerActivity activity = play("News", DEAD);
        Format format = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).build();
        TrackGroup audio = new TrackGroup(format, format.buildUpon().setLanguage("de").build());
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        // The confirm listener starts from the player's current parameters and writes the result
        // back through setTrackSelectionParameters.
        dialog.clickListener = new DialogConfirmClickListener(activity.player.getTrackSelectionParameters(), dialog,
                activity.player::setTrackSelectionParameters);
        TrackSelectionDialog.TrackTabFragment tab = new TrackSelectionDialog.TrackTabFragment();
        // One audio group with two formats, with an override that picks the second.
        tab.trackGroups = Collections.singletonList(new Tracks.Group(audio, false, new int[2], new boolean[2]));
        tab.overrides = Collections.singletonMap(audio, new TrackSelectionOverride(audio, 1));
        // The tab is registered both by its track type and in the ordered type list the dialog
        // reads.
        dialog.tabFragments.put(C.TRACK_TYPE_AUDIO, tab);
        dialog.tabTrackTypes.add(C.TRACK_TYPE_AUDIO);
        dialog.titleId = StringRes.track_selection_title;
        dialog.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // With the first argument true and an empty override map, the OK click is expected to put
        // audio among the disabled track types.
        tab.onTrackSelectionChanged(true, Collections.emptyMap());
        dialog.getDialog().findViewById(IdRes.track_selection_dialog_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_AUDIO));
        // OK also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }
}
