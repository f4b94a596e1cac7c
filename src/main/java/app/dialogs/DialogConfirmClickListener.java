package app.dialogs;

import android.content.DialogInterface;

import androidx.media3.common.TrackSelectionParameters;

import options.DialogOptions;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {

    public final TrackSelectionParameters params;
    public final TrackSelectionDialog dialog;
    public final DialogOptions options;

    public DialogConfirmClickListener(TrackSelectionParameters params, TrackSelectionDialog dialog, DialogOptions options) {
        this.params = params;
        this.dialog = dialog;
        this.options = options;
    }

    /**
     * Ignores the interface and which button was pressed; every click runs handleConfirm with the
     * stored params, dialog and options.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TrackSelectionDialog.handleConfirm(params, dialog, options);
    }
}
