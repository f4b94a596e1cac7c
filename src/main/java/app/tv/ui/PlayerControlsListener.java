package app.tv.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.TrackSelectionView;

import app.dialogs.ParentDialogFragment;
import app.dialogs.TrackSelectionClickListener;
import app.player.DrawableRes;
import app.player.StringRes;

import b2.e2_2;
import b2.f2_2;
import b2.g2_2;
import b2.w_2;

import com.fendabex.live.activities.PlayerActivity;

import eb.a_2;
import eb.s1;
import eb.x1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Click listener for the player controls; the action index selects what a click does.
 */
public final class PlayerControlsListener implements android.view.View.OnClickListener {
    /**
     * The action index is fixed at construction, so a given listener always runs the same branch
     * of onClick.
     */
    public final PlayerActivity activity;
    public final int action;

    public PlayerControlsListener(PlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 8 have their own branch; every other value, including negative ones, falls
        // to the error dialog.
        switch (action) {
            // ==================== Open the stream in another app ====================
            case 0:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
					
                    intent.setData(Uri.parse(activity.currentChannel.url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught, and its message is shown as a
                    // short toast.
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            // ==================== Back ====================
            case 1:
                activity.onBackPressed();
                break;

            // ==================== Channel list ====================
            case 2:
                activity.showChannelList();
                break;

            // ==================== Play button ====================
            case 3:
				// While there is no player, play and pause do nothing, and the button states stay
				// as they were.
				if (activity.player != null) {
                    // reloadOnPlay is set by the error listener. Play then reruns playMedia with
                    // the last URL, name, user agent and DRM license, and clears the flag so the
                    // next press resumes normally. The buttons are not swapped on this path.
                    if (activity.reloadOnPlay) {
                        activity.playMedia(activity.lastUrl, activity.lastName, activity.lastUserAgent, activity.lastDrmLicense, null);
                        activity.reloadOnPlay = false;
                    } else {

						activity.player.n(true);

                        // Play and pause are swapped together, so exactly one of them is visible
                        // after each press.
                        activity.controls.playButton.setVisibility(View.GONE);

                        activity.controls.pauseButton.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // ==================== Pause button ====================
            case 4:
                if (activity.player != null) {

					activity.player.n(false);

                    activity.controls.pauseButton.setVisibility(View.GONE);

                    activity.controls.playButton.setVisibility(View.VISIBLE);
                }
                break;

            // ==================== Lock button ====================
            case 5:
                // controlsLocked and gestureHandler.locked are changed together in both branches
                // and have to stay in step.
                if (activity.controlsLocked) {
                    // Unlock the controls
                    activity.gestureHandler.locked = false;
                    activity.controls.lockButton.setImageResource(DrawableRes.ic_unlock);

                    // Show all buttons
                    activity.controls.backButton.setVisibility(View.VISIBLE);
                    activity.controls.titleText.setVisibility(View.VISIBLE);
                    activity.controls.channelsButton.setVisibility(View.VISIBLE);
                    activity.controls.openButton.setVisibility(View.VISIBLE);
                    activity.controls.resolutionButton.setVisibility(View.VISIBLE);
                    activity.controls.muteButton.setVisibility(View.VISIBLE);
                    activity.controls.infoButton.setVisibility(View.VISIBLE);
                    
                    // The channel list view can be absent, so it is checked for null here; the
                    // other controls are not.
                    View listView = activity.channelListView;
                    if (listView != null) {
                        listView.setVisibility(View.VISIBLE);
                    }

                    activity.controlsLocked = false;
                } else {
                    // Lock the controls
                    activity.gestureHandler.locked = true;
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
                
                // Any resize mode other than Fit, Fill or Zoom is left as it is, and the icon is
                // not changed.
                switch (mode) {
                    case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                        // Fit -> Fill
                        activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        // The icon shows the next mode in the cycle, not the current one: Fill
                        // shows crop, Zoom shows fit and Fit shows fill.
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
                if (activity.player == null) return;

                s1 types = ParentDialogFragment.SUPPORTED_TRACK_TYPES;

                // Only open the dialog if there is a track group of a supported type
                boolean hasSelectableTracks = false;
                // If no group has a type in SUPPORTED_TRACK_TYPES, the dialog is never opened, so
                // it never appears without tabs.
                a_2 it = activity.player.F().a.listIterator(0);
                while (true) {
                    if (!it.hasNext()) break;
                    f2_2 g = (f2_2) it.next();
                    if (types.contains(g.b.c)) {
                        hasSelectableTracks = true;
                        break;
                    }
                }

                if (!hasSelectableTracks) {
                    return;
                }

                int titleID = StringRes.track_selection_title;
                g2_2 mappedTrackInfo_ = activity.player.F();
                e2_2 host = activity.player.r0();
                w_2 selectionCallback = new w_2(activity.player, 5);

                ParentDialogFragment dialog = new ParentDialogFragment();
                TrackSelectionClickListener dialogListener = new TrackSelectionClickListener(host, dialog, selectionCallback);
                dialog.titleId = titleID;
                dialog.clickListener = dialogListener;
                // Tabs follow the order of SUPPORTED_TRACK_TYPES, and a type with no matching
                // groups gets no tab.
                for (int i = 0; i < types.z; i++) {
                    Integer rendererType = (Integer) types.get(i);
                    int rendererTypeValue = rendererType;

                    List<f2_2> trackGroups = new ArrayList<>();
                    a_2 it_ = mappedTrackInfo_.a.listIterator(0);
                    while (it_.hasNext()) {
                        f2_2 g = (f2_2) it_.next();
                        if (g.b.c == rendererTypeValue) {
                            trackGroups.add(g);
                        }
                    }
                    if (!trackGroups.isEmpty()) {
                        ParentDialogFragment.TrackTabFragment spinnerData = new ParentDialogFragment.TrackTabFragment();
                        // A tab starts disabled when host.w contains its type.
                        boolean disableDisplay = host.w.contains(rendererType);
                        x1_2 rendererInfo = host.v;
                        spinnerData.trackGroups = trackGroups;
                        spinnerData.isDisabled = disableDisplay;
                        spinnerData.allowAdaptiveSelections = true;
                        spinnerData.allowMultipleOverrides = true;
                        // The override map is copied into a new HashMap for each tab.
                        spinnerData.overrides = new HashMap<>(TrackSelectionView.a(rendererInfo, trackGroups, true));
                        // tabFragments is keyed by track type, and tabTrackTypes records the order
                        // in which the tabs were added.
                        dialog.tabFragments.put(rendererTypeValue, spinnerData);
                        dialog.tabTrackTypes.add(rendererType);
                    }
                }
                // The dialog is stored on the activity before it is shown.
                activity.trackSelectionDialog = dialog;
                dialog.S(activity.o(), null);
                break;
            // ==================== Mute button ====================
            case 8:
                // Unmuting restores volumeBeforeMute, the level saved by the last mute.
                if (activity.muted) {
                    activity.player.z0(activity.volumeBeforeMute);
                    activity.controls.muteButton.setImageResource(DrawableRes.volume_up_24px);
                    activity.muted = false;
                } else {
                    // Remember the current volume before muting
                    activity.player.t1();
                    // The volume is saved before it is set to 0, so unmuting returns to the level
                    // in effect when mute was pressed.
                    activity.volumeBeforeMute = activity.player.x0;
                    activity.player.z0(0.0F);
                    activity.controls.muteButton.setImageResource(DrawableRes.volume_off_24px);
                    activity.muted = true;
                }
                break;

            // ==================== Error dialog ====================
            default:
                // Every index not handled above opens the error dialog.
                activity.showErrorDialog();
                break;
        }
    }
}
