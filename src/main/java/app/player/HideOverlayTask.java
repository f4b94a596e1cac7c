/*
 * Runs one second after PlayerTouchListener.scheduleHide to finish a double-tap seek. It hides the
 * gesture overlay, clears the pending seek state and brings back the controller if it was showing.
 * It then seeks to the captured position.
 */
package app.player;

import android.view.View;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

public final class HideOverlayTask implements Runnable {

   public final PlayerTouchListener host;

   public final int requestId;

   public final long seekPosition;

   public HideOverlayTask(final PlayerTouchListener host,
                          final int requestId,
                          final long seekPosition) {
      this.host = host;
      this.requestId = requestId;
      this.seekPosition = seekPosition;
   }

   @Override
   public final void run() {
      final PlayerView playerView = host.playerView;
      // Every double tap increments hideRequestId, so tasks queued by earlier taps see a mismatch
      // and do nothing.
      if (requestId == host.hideRequestId) {
         host.isSeekPending = false;
         host.controlsBinding.gestureOverlay.setVisibility(View.GONE);
         // -1 marks that no hide is outstanding; the next tap raises it to 0.
         host.hideRequestId = -1;
         host.seekOffsetSeconds = 0;
         if (host.controllerVisible) {
            PlayerControlView controlView = playerView.findViewById(androidx.media3.ui.R.id.exo_controller);
            if (controlView != null) {
               playerView.showController();
            }
         }
         // -5 marks a double tap that had nothing to seek
         if (seekPosition != -5) {
            host.player.seekTo(seekPosition);
         }
      }
   }
}
