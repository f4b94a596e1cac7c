/*
 * Looks up every view of the player controls and the gesture overlay once, in the constructor,
 * through find. find throws at once if an id is absent from the inflated hierarchy, and the fields
 * then hold direct references for the player screen. ActivityPlayerBinding uses the same find for
 * its own views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.player.IdRes;
import views.ViewFinder;

/**
 * Views of the player's controller (layout player_controller, shown inside the PlayerView) and of
 * the gesture overlay that lies over the video.
 */
public final class ControlsBinding {
    public final View playButton;
    public final View pauseButton;
    public final View backButton;
    public final View channelsButton;
    public final View openButton;
    public final View resolutionButton;
    public final View infoButton;
    public final ImageView lockButton;
    public final ImageView muteButton;
    public final ImageView resizeButton;
    public final TextView titleText;
    public final View gestureOverlay;
    public final ImageView gestureIcon;
    public final TextView gestureText;
    public final CircularProgressBar gestureProgress;

    /**
     * root must contain both the controller and the overlay; the first absent id aborts
     * construction, so no field is ever left null.
     */
    public ControlsBinding(View root) {
        playButton = find(root, IdRes.exo_play);
        pauseButton = find(root, IdRes.exo_pause);
        backButton = find(root, IdRes.btn_back);
        channelsButton = find(root, IdRes.player_links_layout_btn);
        openButton = find(root, IdRes.btn_cast);
        resolutionButton = find(root, IdRes.btn_settings);
        infoButton = find(root, IdRes.btn_pip);
        lockButton = find(root, IdRes.btn_lock_unlock);
        muteButton = find(root, IdRes.exo_volume);
        resizeButton = find(root, IdRes.resize_mode);
        titleText = find(root, IdRes.streamTitle);
        gestureOverlay = find(root, IdRes.swipeIndicatorContainer);
        gestureIcon = find(root, IdRes.swipeImageView);
        gestureText = find(root, IdRes.swipeTextView);
        gestureProgress = find(root, IdRes.swipeProgressBar);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the id into its full package:type/name form, so the message
            // names the view that is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast is unchecked because of erasure, so a view of the wrong class fails with
        // ClassCastException where the caller assigns it, not here.
        return (T) view;
    }
}
