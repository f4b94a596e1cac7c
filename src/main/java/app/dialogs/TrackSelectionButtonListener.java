package app.dialogs;

import android.content.DialogInterface;
import android.view.View;

public final class TrackSelectionButtonListener implements View.OnClickListener {

    public final int action;
    public final TrackSelectionDialog dialog;

    public TrackSelectionButtonListener(TrackSelectionDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 only dismisses. Any other value first reports BUTTON_POSITIVE to
        // clickListener with the current dialog, then dismisses.
        switch (action) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.clickListener.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                break;
            }
        }
    }
}
