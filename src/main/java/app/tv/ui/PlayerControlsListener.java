/*
 * Handles every clicked control on the player screen with one listener class, picking the
 * behaviour by the action index given at construction, so each button gets its own instance. Each
 * branch reads and writes state held on the PlayerActivity: the player, the controls binding, and
 * fields such as reloadOnPlay, controlsLocked, muted and volumeBeforeMute. Play, pause, track
 * selection and mute do nothing while the player is null, and lock and mute toggle between two
 * states kept in activity fields. Any index that matches no case, including a negative one, falls
 * to the default and shows the error dialog.
 */
package app.tv.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.TrackSelectionView;

import app.dialogs.DialogConfirmClickListener;
import app.dialogs.TrackSelectionDialog;
import app.player.DrawableRes;
import app.player.StringRes;

import com.fendabex.live.activities.PlayerActivity;

import com.google.common.collect.ImmutableList;

import options.DialogOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Click listener for the player controls; the action index selects what a click does.
 */
public final class PlayerControlsListener implements View.OnClickListener {
    /**
     * The activity whose fields every branch reads and updates; the listener itself keeps no state
     * beyond these two fields.
     */
    public final PlayerActivity activity;
    public final int action;

    public PlayerControlsListener(PlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // ==================== Open the stream in another app ====================
            case 0:
                try {
                    // Hands the current channel URL to whichever installed app handles
                    // ACTION_VIEW; when none does, startActivity throws ActivityNotFoundException
                    // and its message is shown as a short toast instead of crashing the screen.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
					
                    intent.setData(Uri.parse(activity.currentChannel.url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            // ==================== Back ====================
            case 1:
                // Goes through the activity's own back handling, so this control behaves like the
                // system back key.
                activity.onBackPressed();
                break;

            // ==================== Channel list ====================
            case 2:
                activity.showChannelList();
                break;

            // ==================== Play button ====================
            case 3:
				if (activity.player != null) {
                    // reloadOnPlay is set by the error handling, so play after an error restarts
                    // the last stream from its saved URL, name, user agent and DRM license instead
                    // of resuming the failed one; clearing it afterwards makes the next play a
                    // plain resume.
                    if (activity.reloadOnPlay) {
                        activity.playMedia(activity.lastUrl, activity.lastName, activity.lastUserAgent, activity.lastDrmLicense, null);
                        activity.reloadOnPlay = false;
                    } else {

						// Resuming only flips playWhenReady; the two buttons are swapped so that
						// only one of play and pause is visible at a time.
						activity.player.setPlayWhenReady(true);

                        activity.controls.playButton.setVisibility(View.GONE);

                        activity.controls.pauseButton.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // ==================== Pause button ====================
            case 4:
                if (activity.player != null) {

					// Pausing keeps the current position, so the next play click resumes from here
					// unless reloadOnPlay has been set in the meantime.
					activity.player.setPlayWhenReady(false);

                    activity.controls.pauseButton.setVisibility(View.GONE);

                    activity.controls.playButton.setVisibility(View.VISIBLE);
                }
                break;

            // ==================== Lock button ====================
            case 5:
                // controlsLocked and gestureHandler.isLocked are changed together in both branches
                // and have to stay in step.
                if (activity.controlsLocked) {
                    // Unlock the controls
                    activity.gestureHandler.isLocked = false;
                    activity.controls.lockButton.setImageResource(DrawableRes.ic_unlock);

                    // Show all buttons
                    activity.controls.backButton.setVisibility(View.VISIBLE);
                    activity.controls.titleText.setVisibility(View.VISIBLE);
                    activity.controls.channelsButton.setVisibility(View.VISIBLE);
                    activity.controls.openButton.setVisibility(View.VISIBLE);
                    activity.controls.resolutionButton.setVisibility(View.VISIBLE);
                    activity.controls.muteButton.setVisibility(View.VISIBLE);
                    activity.controls.infoButton.setVisibility(View.VISIBLE);
                    
                    // The channel list view can be null, so it is shown again only when it exists.
                    View listView = activity.channelListView;
                    if (listView != null) {
                        listView.setVisibility(View.VISIBLE);
                    }

                    activity.controlsLocked = false;
                } else {
                    // Lock the controls
                    activity.gestureHandler.isLocked = true;
                    // The lock button is not in the set hidden below, so it stays on screen as the
                    // way to unlock.
                    activity.controls.lockButton.setImageResource(DrawableRes.ic_lock);

                    // Hide all buttons
                    activity.controls.backButton.setVisibility(View.GONE);
                    activity.controls.titleText.setVisibility(View.GONE);
                    activity.controls.channelsButton.setVisibility(View.GONE);
                    activity.controls.openButton.setVisibility(View.GONE);
                    activity.controls.resolutionButton.setVisibility(View.GONE);
                    activity.controls.muteButton.setVisibility(View.GONE);
                    activity.controls.infoButton.setVisibility(View.GONE);
                    
                    View listView = activity.channelListView;
                    if (listView != null) {
                        listView.setVisibility(View.GONE);
                    }

                    activity.controlsLocked = true;
                }
                break;

            // ==================== Resize mode ====================
            case 6:
                // Cycle Fit -> Fill -> Zoom -> Fit; other modes are left unchanged
                int mode = activity.playerView.getResizeMode();
                
                // The Fit and Zoom cases set the icon named for the mode the following click
                // selects; for example after Zoom -> Fit the button shows mode_fill, and the next
                // click does switch to Fill.
                switch (mode) {
                    case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                        // Fit -> Fill
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        activity.controls.resizeButton.setImageResource(DrawableRes.mode_crop);
                        break;
                        
                    case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                        // Fill -> Zoom
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        activity.controls.resizeButton.setImageResource(DrawableRes.mode_fit);
                        break;
                        
                    case AspectRatioFrameLayout.RESIZE_MODE_ZOOM:
                        // Zoom -> Fit
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        activity.controls.resizeButton.setImageResource(DrawableRes.mode_fill);
                        break;
                }
                break;

            // ==================== Track selection ====================
            case 7:
                // Returns rather than breaks; either way onClick ends with nothing done when there
                // is no player.
                if (activity.player == null) return;

                ImmutableList<Integer> types = TrackSelectionDialog.SUPPORTED_TRACK_TYPES;

                // Only open the dialog if there is a track group of a supported type
                boolean hasSelectableTracks = false;
                // This first pass only decides whether any current group has a type in
                // SUPPORTED_TRACK_TYPES; if every group is of an unsupported type, no dialog is
                // created.
                Iterator<Tracks.Group> it = activity.player.getCurrentTracks().getGroups().iterator();
                while (it.hasNext()) {
                    Tracks.Group g = it.next();
                    if (types.contains(g.getType())) {
                        hasSelectableTracks = true;
                        break;
                    }
                }

                if (!hasSelectableTracks) {
                    return;
                }

                // Tracks and parameters are read once here, so every tab below is built from the
                // same tracks and the same starting parameters.
                Tracks tracks = activity.player.getCurrentTracks();
                TrackSelectionParameters parameters = activity.player.getTrackSelectionParameters();
                // The method reference makes the player's setTrackSelectionParameters the callback
                // handed to the dialog's click listener, together with the starting parameters and
                // the dialog itself.
                DialogOptions selectionCallback = activity.player::setTrackSelectionParameters;

                TrackSelectionDialog dialog = new TrackSelectionDialog();
                DialogConfirmClickListener dialogListener = new DialogConfirmClickListener(parameters, dialog, selectionCallback);
                dialog.titleId = StringRes.track_selection_title;
                dialog.clickListener = dialogListener;
                // Tabs are added in the order of SUPPORTED_TRACK_TYPES, and a type gets a tab only
                // when at least one current group has that type; for example, if just two of the
                // supported types have groups, only those two tabs are added, in list order.
                for (int i = 0; i < types.size(); i++) {
                    Integer trackType = types.get(i);
                    int trackTypeValue = trackType;

                    List<Tracks.Group> trackGroups = new ArrayList<>();
                    Iterator<Tracks.Group> groups = tracks.getGroups().iterator();
                    while (groups.hasNext()) {
                        Tracks.Group g = groups.next();
                        if (g.getType() == trackTypeValue) {
                            trackGroups.add(g);
                        }
                    }
                    if (!trackGroups.isEmpty()) {
                        TrackSelectionDialog.TrackTabFragment tab = new TrackSelectionDialog.TrackTabFragment();
                        // A tab starts disabled when parameters.disabledTrackTypes contains its type.
                        boolean disabled = parameters.disabledTrackTypes.contains(trackType);
                        Map<TrackGroup, TrackSelectionOverride> overrides = parameters.overrides;
                        tab.trackGroups = trackGroups;
                        tab.isDisabled = disabled;
                        tab.allowAdaptiveSelections = true;
                        tab.allowMultipleOverrides = true;
                        // filterOverrides keeps only the overrides that apply to this tab's
                        // groups; putting them in a new HashMap gives the tab a mutable map of its
                        // own.
                        tab.overrides = new HashMap<>(TrackSelectionView.filterOverrides(overrides, trackGroups, true));
                        // tabFragments is keyed by the int type while tabTrackTypes records the
                        // same type in order; both are filled together, so each listed type has a
                        // fragment.
                        dialog.tabFragments.put(trackTypeValue, tab);
                        dialog.tabTrackTypes.add(trackType);
                    }
                }
                // Stored on the activity before show is called, so the activity holds a reference
                // to the dialog while it is open.
                activity.trackSelectionDialog = dialog;
                dialog.show(activity.getSupportFragmentManager(), null);
                break;
            // ==================== Mute button ====================
            case 8:
                // As for play and pause, the click does nothing while there is no player.
                if (activity.player == null) break;
                // volumeBeforeMute is only meaningful while muted is true; for example, muting at
                // volume 0.6 saves 0.6 and sets 0, and the next click restores 0.6.
                if (activity.muted) {
                    activity.player.setVolume(activity.volumeBeforeMute);
                    activity.controls.muteButton.setImageResource(DrawableRes.volume_up_24px);
                    activity.muted = false;
                } else {
                    // Remember the current volume before muting
                    // The volume is saved before it is set to 0, so unmuting returns to the level
                    // in effect when mute was pressed.
                    activity.volumeBeforeMute = activity.player.getVolume();
                    activity.player.setVolume(0.0F);
                    activity.controls.muteButton.setImageResource(DrawableRes.volume_off_24px);
                    activity.muted = true;
                }
                break;

            // ==================== Error dialog ====================
            default:
                // Reached by every index that matches no case above, not only by one fixed value.
                activity.showErrorDialog();
                break;
        }
    }
}
