package app.tv.ui;

import com.fendabex.live.activities.PlayerActivity;

/**
 * Delayed player task; the action index selects what runs.
 */
public final class PlayerDelayedTask implements Runnable {
    public final PlayerActivity activity;
    public final int action;

    public PlayerDelayedTask(PlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // Every index other than 0, 1 or 2 runs the default branch.
        switch (action) {
            // ==================== Mark the delays as passed ====================
            case 0:
                activity.timeoutReached = true;
				activity.delayPassed = true;
                break;

            // ==================== Scroll the channel list to the current position ====================
            case 1:
                // Cases 1 and 2 both scroll to currentPosition, through different list views.
                activity.channelListView.scrollToPosition(activity.currentPosition);
                break;

            // ==================== Scroll the binding's list to the current position ====================
            case 2:
                activity.binding.channelList.scrollToPosition(activity.currentPosition);
                break;

            // ==================== Pause once ready if requested ====================
            default:
                // delayPassed is set whether or not a pause follows.
                activity.delayPassed = true;
                if (activity.player != null && activity.pauseWhenReady) {

					// Pausing through the button's click keeps the play and pause visibility the
					// same as after a manual press.
					activity.controls.pauseButton.callOnClick();
                }
                break;
        }
    }
}
