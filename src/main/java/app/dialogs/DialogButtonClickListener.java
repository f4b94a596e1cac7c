/*
 * Handles LinkDialog buttons: action 0 dismisses the dialog. Any other value opens
 * dialog.item.link through AppUtils.openLink with the clicked view's context and leaves the dialog
 * open.
 */
package app.dialogs;

import android.view.View;

import app.countdown.AppUtils;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int action;
    public final LinkDialog dialog;

    public DialogButtonClickListener(LinkDialog linkDialog, int action) {
        this.action = action;
        this.dialog = linkDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                return;
            default:
                AppUtils.openLink(view.getContext(), dialog.item.link);
                return;
        }
    }
}
