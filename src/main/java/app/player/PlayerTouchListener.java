/*
 * Receives every touch on the player view, picks a gesture mode for single-finger drags, and
 * forwards each event to a GestureDetector backed by PlayerGestureListener. It also holds the
 * state that this listener and HideOverlayTask share: the pending double-tap offset and request
 * id, the brightness and volume at the gesture start, and the locked, adjusting, seek-pending and
 * controller-visible flags. Classification happens before forwarding, so onScroll sees the mode
 * chosen by the same move event. On finger up or cancel it resets the scroll state and the
 * overlay, unless a double-tap seek is still waiting for its delayed hide.
 */
package app.player;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import app.databinding.ControlsBinding;

import com.fendabex.live.activities.PlayerActivity;

import java.util.Formatter;
import java.util.Locale;


public final class PlayerTouchListener implements View.OnTouchListener {

    public final PlayerView playerView;
    public ExoPlayer player;

    public final PlayerActivity activity;
    public final ControlsBinding controlsBinding;
    public final PlayerGestureListener gestureListener;
    public final GestureDetector gestureDetector;

    public final Formatter timeFormatter;
    public final StringBuilder timeBuilder;

    public int hideRequestId;
    public long seekOffsetSeconds;

    /**
     * Read once at construction and final, so later rotations or resizes do not update them.
     */
    public final int screenWidth;
    public final int screenHeight;
    /**
     * -1 marks that no starting value has been captured for the current gesture.
     */
    public float initialBrightness;
    public float initialVolume;

    /**
     * Mirrors PlayerView's controller visibility through the listener set in the constructor.
     */
    public boolean controllerVisible;
    public boolean isLocked;
    public boolean isAdjusting;
    public boolean isSeekPending;

    public PlayerTouchListener(final PlayerActivity activity,
                               final ControlsBinding controlsBinding,
                               final PlayerView playerView,
                               final ExoPlayer player) {
        gestureListener = new PlayerGestureListener(this);
        gestureDetector = new GestureDetector(activity, gestureListener);

        // API 30 and above read the current window bounds; older versions use the default
        // display's size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.view.WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            screenWidth = bounds.width();
            screenHeight = bounds.height();
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }

        initialBrightness = -1.0F;
        initialVolume = -1.0F;
        // -1 means no delayed hide is outstanding.
        hideRequestId = -1;
        seekOffsetSeconds = 0L;
        controllerVisible = false;
        isLocked = false;
        isAdjusting = false;
        isSeekPending = false;

        this.activity = activity;
        this.controlsBinding = controlsBinding;
        this.playerView = playerView;
        this.player = player;

        timeBuilder = new StringBuilder();
        // The builder and formatter are reused by Util.getStringForTime for every double-tap
        // label.
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        playerView.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) visibility -> controllerVisible = visibility == View.VISIBLE);
    }

    public final void scheduleHide(long seekPosition) {
        // Captured now; after the 1000 ms delay HideOverlayTask compares it with hideRequestId to
        // tell whether a newer tap has superseded it.
        final int requestId = hideRequestId;
        new Handler(Looper.getMainLooper()).postDelayed(
                new HideOverlayTask(this, requestId, seekPosition), 1000L);
    }

    public final Rect getVideoBounds() {
        // Uses the view's position within its parent; for a view at the parent's origin, right and
        // bottom equal its width and height.
        return new Rect(
                playerView.getLeft(),
                playerView.getTop(),
                playerView.getRight(),
                playerView.getBottom()
        );
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        final PlayerGestureListener listener = gestureListener;
        // Only single-finger events are classified; multi-finger events still reach the detector
        // below.
        if (motionEvent.getPointerCount() == 1) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Copied because the system reuses the event object after dispatch.
                listener.downEvent = MotionEvent.obtain(motionEvent);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // With a seek pending, the overlay stays up for HideOverlayTask to hide.
                if (!isSeekPending) {
                    isAdjusting = false;
                    initialBrightness = -1.0F;
                    initialVolume = -1.0F;
                    controlsBinding.gestureProgress.setProgressMax(100.0F);
                    controlsBinding.gestureProgress.setProgress(0.0F);
                    controlsBinding.gestureOverlay.setVisibility(View.GONE);
                    controlsBinding.gestureText.setText("00:00");
                    if (controllerVisible && !isLocked) {
                        PlayerControlView controlView = playerView.findViewById(androidx.media3.ui.R.id.exo_controller);
                        if (controlView != null) {
                            playerView.showController();
                        }
                    }
                }
                // The mode always returns to 1 on finger up or cancel, even when a seek is pending.
                listener.gestureMode = 1;
                listener.downEvent = null;
            } else if (action == MotionEvent.ACTION_MOVE && listener.gestureMode == 1) {
                MotionEvent downEvent = listener.downEvent;
                if (downEvent != null) {
                    float downX = downEvent.getX();
                    float downY = downEvent.getY();
                    float moveX = motionEvent.getX();
                    float moveY = motionEvent.getY();
                    float upwardDistance = downY - moveY;
                    float leftwardDistance = downX - moveX;
                    float deltaX = moveX - downX;
                    // Modes: 1 none, 2 left-half vertical, 3 right-half vertical,
                    // 4 horizontal, 5 leftward from right edge, 6 upward from bottom edge
                    int mode;
                    // A drag is horizontal when the sideways move is at least 50 px and larger
                    // than the vertical one. The right-edge strip is 20% of the smaller of bottom
                    // and right: with right 1920 and bottom 1080 it is 216 px wide, starting at x
                    // 1704. A leftward drag that starts in it gives mode 5.
                    if (Math.abs(deltaX) >= 50.0F && Math.abs(deltaX) > Math.abs(moveY - downY)) {
                        mode = new Rect((int) (getVideoBounds().right - Math.min(getVideoBounds().bottom, getVideoBounds().right) * 0.2), 0,
                                getVideoBounds().right, getVideoBounds().bottom).contains((int) downX, (int) downY) && leftwardDistance > 0.0F ? 5 : 4;
                    } else if (Math.abs(moveY - downY) >= 50.0F) {
                        // The same 20% strip runs along the bottom edge. An upward drag starting
                        // in it gives mode 6; otherwise the half where the drag started decides
                        // between 3 and 2.
                        Rect bottomEdge = new Rect(0,
                                (int) (getVideoBounds().bottom - Math.min(getVideoBounds().bottom, getVideoBounds().right) * 0.2), getVideoBounds().right,
                                getVideoBounds().bottom);
                        int startX = (int) downX;
                        int startY = (int) downY;
                        if (bottomEdge.contains(startX, startY) && upwardDistance > 0.0F) {
                            mode = 6;
                        } else if (new Rect(getVideoBounds().right / 2, 0, getVideoBounds().right, getVideoBounds().bottom).contains(startX, startY)) {
                            mode = 3;
                        } else if (new Rect(0, 0, getVideoBounds().right / 2, getVideoBounds().bottom).contains(startX, startY)) {
                            mode = 2;
                        } else {
                            mode = 1;
                        }
                    } else {
                        mode = 1;
                    }
                    listener.gestureMode = mode;
                }
            }
        }
        // Every event reaches the detector after classification. Returning true keeps this view
        // receiving the rest of the drag.
        gestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}
