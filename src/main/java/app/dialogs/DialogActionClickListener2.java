package app.dialogs;

import android.view.View;

public final class DialogActionClickListener2 implements View.OnClickListener {

    public final int action;
    public final ParentDialogFragment dialog;

    public DialogActionClickListener2(ParentDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 only dismisses. Any other value first reports -1 (BUTTON_POSITIVE) to
        // confirmListener with the current dialog, then dismisses.
        switch (action) {
            case 0: {
                ParentDialogFragment dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            default: {
                ParentDialogFragment dialog = this.dialog;
                dialog.clickListener.onClick(dialog.getDialog(), -1);
                dialog.dismiss();
                break;
            }
        }
    }
}
