package app.tv.ui;

import android.view.View;

import app.dialogs.PlaylistDialogFragment;

import com.fendabex.live.activities.PlaylistActivity;

/**
 * Click listener for the playlist screen; the action index selects what a click does.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final PlaylistActivity activity;
    public final int action;

    public PlaylistClickListener(PlaylistActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Index 0 is back; every other index opens the add-playlist dialog.
        switch (action) {
            // ==================== Back button ====================
            case 0:
                // Handle back button - same as physical back
                activity.backCallback.handleBackPress();
                break;

            // ==================== Add playlist ====================
            default:
                // A new listener and dialog are made on each click; the listener's accept adds the
                // entered name and URL.
                PlaylistDialogListener listener = new PlaylistDialogListener(activity);
                PlaylistDialogFragment dialog = new PlaylistDialogFragment();
                dialog.hostContext = activity;
                dialog.listener = listener;
                dialog.show(activity.getSupportFragmentManager(), "PlaylistDialog");
                break;
        }
    }
}
