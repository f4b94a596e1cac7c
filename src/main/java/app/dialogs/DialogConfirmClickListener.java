package app.dialogs;

import android.content.DialogInterface;

import androidx.media3.common.TrackSelectionParameters;

import options.DialogOptions;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {

    public final TrackSelectionParameters host;
    public final ParentDialogFragment dialog;
    public final DialogOptions options;

    public DialogConfirmClickListener(TrackSelectionParameters dialogHost, ParentDialogFragment parentDialogFragment, DialogOptions dialogOptions) {
        this.host = dialogHost;
        this.dialog = parentDialogFragment;
        this.options = dialogOptions;
    }

    /**
     * Ignores the interface and which button was pressed; every click runs handleConfirm with the
     * stored host, dialog and options.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentDialogFragment.handleConfirm(host, dialog, options);
    }
}
