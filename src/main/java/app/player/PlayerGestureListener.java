/*
 * Turns gestures detected on the player view into seeks, brightness changes and volume changes,
 * and draws feedback in the shared gesture overlay. All state lives in the PlayerTouchListener
 * host except gestureMode and downEvent, which the host's onTouch writes before each event reaches
 * the GestureDetector that calls these methods. Each double tap adds 10 s to a pending seek that
 * HideOverlayTask applies after a quiet second. Vertical scrolls set brightness or volume by their
 * distance from the gesture start, and a single tap toggles the controller. The host's lock,
 * seek-pending and adjusting flags block some of these actions.
 */
package app.player;

import android.graphics.Rect;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import app.databinding.ControlsBinding;

import com.fendabex.live.activities.PlayerActivity;

import java.util.Formatter;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final PlayerTouchListener host;

    /**
     * 1 means no gesture has been chosen yet. host.onTouch picks 2 to 6 on the first decisive move
     * and restores 1 on finger up or cancel.
     */
    public int gestureMode = 1;

    /**
     * A copy of the ACTION_DOWN event made by host.onTouch, used to measure how far a drag has
     * gone; it is null after finger up.
     */
    public MotionEvent downEvent;

    public PlayerGestureListener(PlayerTouchListener host) {
        this.host = host;
    }

    public final boolean isSwipeInEdge(MotionEvent downEvent, double deltaY) {
        // Height of a top band, scaled from 150 screen pixels to the view: a 1000 px view on a
        // 2000 px screen gives 75 px. onScroll ignores a downward drag that starts inside this
        // band.
        float topBandHeight = (float) (150 * host.getVideoBounds().height()) / host.screenHeight;
        return downEvent.getY() <= topBandHeight && deltaY > 0;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (e == null) return false;
        // Integer halving of the screen width, so a tap exactly on the middle counts as backward.
        final boolean isForward = e.getX() > host.screenWidth / 2;
        final Formatter timeFormatter = host.timeFormatter;
        final StringBuilder timeBuilder = host.timeBuilder;
        final ControlsBinding binding = host.controlsBinding;
        // When locked or with no player, the tap is consumed with no effect.
        if (host.isLocked || host.player == null) return true;
        // Set before any branch, so scroll adjustments and single-tap hiding stay blocked until
        // HideOverlayTask clears it.
        host.isSeekPending = true;
        if (host.controllerVisible) {
            PlayerControlView controlView = host.playerView.findViewById(androidx.media3.ui.R.id.exo_controller);
            if (controlView != null) {
                controlView.hideImmediately();
            }
        }
        // A forward tap that fails these checks skips the rewind branch and shows a zero offset.
        if (isForward && host.player.getPlaybackState() != Player.STATE_ENDED &&
                host.player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD)) {
            // Offsets accumulate across taps until HideOverlayTask resets them. Incrementing
            // hideRequestId leaves only this tap's scheduled hide able to act.
            host.seekOffsetSeconds += 10;
            host.hideRequestId++;
            // The seek itself is deferred, so this position has not yet moved by earlier taps and
            // the whole accumulated offset applies to it.
            long currentPosMs = host.player.getCurrentPosition();
            long totalDurMs = host.player.getDuration();
            long seekOffsetMs = host.seekOffsetSeconds * 1000L;
            long newPosMs = currentPosMs + seekOffsetMs;
            // Clamped to the end: at 50 s of 55 s, a first tap gives 60 s, so the target becomes
            // 55 s and the label shows +00:05.
            if (newPosMs > totalDurMs) {
                newPosMs = totalDurMs;
                seekOffsetMs = totalDurMs - currentPosMs;
            }
            binding.gestureIcon.setImageResource(DrawableRes.ic_forward);
            binding.gestureText.setText("+" + Util.getStringForTime(timeBuilder, timeFormatter, seekOffsetMs));
            // The bar spans the whole duration and marks the target position.
            binding.gestureProgress.setProgressMax(totalDurMs);
            binding.gestureProgress.setProgress(newPosMs);
            host.scheduleHide(newPosMs);
            binding.gestureOverlay.setVisibility(View.VISIBLE);
            return true;
        }
        if (!isForward && host.player.isCommandAvailable(Player.COMMAND_SEEK_BACK)) {
            host.seekOffsetSeconds += 10;
            host.hideRequestId++;
            long currentPosMs = host.player.getCurrentPosition();
            long seekOffsetMs = host.seekOffsetSeconds * 1000L;
            // Clamped to the start: at 7 s, a 10 s offset gives -3 s, so the target becomes 0 and
            // the label shows -00:07.
            long newPosMs = currentPosMs - seekOffsetMs;
            if (newPosMs < 0) {
                newPosMs = 0;
                seekOffsetMs = currentPosMs;
            }
            binding.gestureText.setText("-" + Util.getStringForTime(timeBuilder, timeFormatter, seekOffsetMs));
            binding.gestureIcon.setImageResource(DrawableRes.ic_rewind);
            // For rewinds the bar spans only up to the current position, so the target shows as a
            // fraction of it.
            binding.gestureProgress.setProgressMax(currentPosMs);
            binding.gestureProgress.setProgress(newPosMs);
            host.scheduleHide(newPosMs);
            binding.gestureOverlay.setVisibility(View.VISIBLE);
            return true;
        }
        // When the tap's seek is not allowed, a zero offset is shown. The -5 position tells
        // HideOverlayTask not to seek.
        if (isForward) {
            binding.gestureProgress.setProgressMax(100);
            binding.gestureProgress.setProgress(100);
            binding.gestureText.setText("+00:00");
            binding.gestureIcon.setImageResource(DrawableRes.ic_forward);
        } else {
            binding.gestureProgress.setProgressMax(100);
            binding.gestureProgress.setProgress(0);
            binding.gestureText.setText("-00:00");
            binding.gestureIcon.setImageResource(DrawableRes.ic_rewind);
        }
        host.scheduleHide(-5);
        binding.gestureOverlay.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        final PlayerView playerView = host.playerView;
        final ControlsBinding binding = host.controlsBinding;
        final PlayerActivity activity = host.activity;
        if (e1 == null || e2 == null) return false;
        // Measured from the gesture's first event rather than the previous scroll, so each call
        // sees the total drag. That is why the starting brightness and volume are captured once
        // and then added to.
        double deltaY = e2.getY() - e1.getY();
        double deltaX = e2.getX() - e1.getX();
        switch (gestureMode) {
            case 2:
                if (isSwipeInEdge(e1, deltaY)) {
                    return false;
                }
                // Only this rectangle's height is used, and that height equals the view's bottom
                // edge because its top is 0.
                Rect rightHalf = new Rect(
                        host.getVideoBounds().right / 2, 0,
                        host.getVideoBounds().right,
                        host.getVideoBounds().bottom
                );
                float halfHeight = (float) rightHalf.height() / 2.0F;
                // The sign is flipped so an upward drag raises the level, and half the height maps
                // to a full ±1. With a bottom of 1000, a 250 px upward drag gives 0.5.
                double ratio = (deltaY / halfHeight) * -1.0;
                // When locked, or while a double-tap seek is pending, the scroll is still consumed
                // but changes nothing.
                if (!host.isLocked && !host.isSeekPending) {
                    host.isAdjusting = true;
                    if (host.controllerVisible) {
                        PlayerControlView controlView = playerView.findViewById(androidx.media3.ui.R.id.exo_controller);
                        if (controlView != null) {
                            controlView.hideImmediately();
                        }
                    }
                    if (ratio < -1.0) {
                        ratio = -1.0;
                    } else if (ratio > 1.0) {
                        ratio = 1.0;
                    }
                    android.view.Window window = activity.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Captured on the first scroll of a gesture; onTouch sets it back to -1 on
                    // finger up.
                    if (host.initialBrightness < 0.0f) {
                        host.initialBrightness = attributes.screenBrightness;
                    }
                    float newBrightness = (float) (ratio * 1.0 + (double) host.initialBrightness);
                    // Kept above zero at 0.01 and capped at 1.0.
                    if (newBrightness <= 0.0f) {
                        newBrightness = 0.01f;
                    } else if (newBrightness > 1.0f) {
                        newBrightness = 1.0f;
                    }
                    attributes.screenBrightness = newBrightness;
                    activity.getWindow().setAttributes(attributes);
                    // For example 0.45 gives 45 % and the medium icon; above 60 shows the full
                    // icon, above 30 the medium one, and anything else the low one.
                    int newPercent = (int) (newBrightness * 100.0f);
                    if (newPercent > 60) {
                        binding.gestureIcon.setImageResource(DrawableRes.ic_brightness_full);
                    } else if (newPercent > 30) {
                        binding.gestureIcon.setImageResource(DrawableRes.ic_brightness_medium);
                    } else {
                        binding.gestureIcon.setImageResource(DrawableRes.ic_brightness_low);
                    }
                    binding.gestureProgress.setProgress(newPercent);
                    binding.gestureText.setText(newPercent + "%");
                    binding.gestureOverlay.setVisibility(View.VISIBLE);
                }
                return true;
            case 3:
                if (isSwipeInEdge(e1, deltaY)) {
                    return false;
                }
                Rect leftHalf = new Rect(
                        0, 0,
                        host.getVideoBounds().right / 2,
                        host.getVideoBounds().bottom
                );
                float halfHeight2 = (float) leftHalf.height() / 2.0F;
                double volumeRatio = (deltaY / halfHeight2) * -1.0;
                if (!host.isLocked && !host.isSeekPending) {
                    host.isAdjusting = true;
                    if (host.controllerVisible) {
                        PlayerControlView controlView = playerView.findViewById(androidx.media3.ui.R.id.exo_controller);
                        if (controlView != null) {
                            controlView.hideImmediately();
                        }
                    }
                    if (volumeRatio < -1.0) {
                        volumeRatio = -1.0;
                    } else if (volumeRatio > 1.0) {
                        volumeRatio = 1.0;
                    }
                    AudioManager audioManager = activity.getSystemService(AudioManager.class);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // A zero maximum would divide by zero below, so nothing changes in that case.
                    if (maxVolume != 0) {
                        // Stored as a fraction of the maximum so the drag ratio can be added to it
                        // directly.
                        if (host.initialVolume < 0.0f) {
                            host.initialVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) maxVolume;
                        }
                        double targetVolume = volumeRatio + (double) host.initialVolume;
                        double newVolumeFraction = targetVolume < 0.0 ? 0.0 : targetVolume > 1.0 ? 1.0 : targetVolume;
                        // With a maximum of 15 and a start of 6 (0.4), a ratio of 0.5 gives 0.9,
                        // then 13.5, which is truncated to 13 and shown as 13 × 100 / 15 = 86 %.
                        int newVolumeLevel = (int) (maxVolume * newVolumeFraction);
                        if (newVolumeLevel > maxVolume) {
                            newVolumeLevel = maxVolume;
                        } else if (newVolumeLevel < 0) {
                            newVolumeLevel = 0;
                        }
                        // Flags of 0 request no system volume panel, leaving feedback to the
                        // overlay.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolumeLevel, 0);
                        int volumePercent = newVolumeLevel * 100 / maxVolume;
                        if (volumePercent == 0) {
                            binding.gestureIcon.setImageResource(DrawableRes.volume_off_24px);
                        } else {
                            binding.gestureIcon.setImageResource(DrawableRes.volume_up_24px);
                        }
                        binding.gestureProgress.setProgress(volumePercent);
                        binding.gestureText.setText(volumePercent + "%");
                        binding.gestureOverlay.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            case 4:
                int videoWidth = host.getVideoBounds().width();
                return true;
            case 5:
                return true;
            case 6:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        PlayerView playerView = host.playerView;
        PlayerControlView controller = playerView.findViewById(androidx.media3.ui.R.id.exo_controller);
        PlayerControlView topMostController = controller;
        // Both locals hold exo_controller, so the null check on controller also covers
        // topMostController in this branch.
        if (controller != null && controller.isFullyVisible() && !host.isAdjusting && !host.isSeekPending) {
            if (host.isLocked) {
                // When locked, the controller view is hidden at once rather than through the
                // PlayerView.
                if (topMostController != null) {
                    topMostController.hideImmediately();
                }
            } else if (topMostController != null) {
                playerView.hideController();
            }
        } else {
            // Shows the controller only if the visibility listener last reported it hidden.
            if (!host.controllerVisible) {
                if (topMostController != null) {
                    playerView.showController();
                }
            }
        }
        return true;
    }
}
