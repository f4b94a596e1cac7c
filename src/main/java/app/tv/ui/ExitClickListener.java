/*
 * Dialog button listener that closes the TV activity by finishing it, but only when built with
 * action 1.
 */
package app.tv.ui;

import android.content.DialogInterface;

import com.fendabex.live.activities.TvActivity;

/**
 * The exit dialog's button: action 1 closes the TV screen.
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final TvActivity activity;
    public final int action;

    public ExitClickListener(TvActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button (which) is never read, so with any other action every button does
        // nothing.
        if (action == 1) {
            activity.finish();
        }
    }
}
