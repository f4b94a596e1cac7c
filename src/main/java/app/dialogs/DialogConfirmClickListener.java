package app.dialogs;

import android.content.DialogInterface;

import options.DialogHost;
import options.DialogOptions;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {

    public final DialogHost host;
    public final ParentDialogFragment dialog;
    public final DialogOptions options;

    public DialogConfirmClickListener(DialogHost dialogHost, ParentDialogFragment parentDialogFragment, DialogOptions dialogOptions) {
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
