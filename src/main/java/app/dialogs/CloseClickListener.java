/*
 * Closes the ChooseTabDialog on click. Both action values reach the same dismiss call, as used for
 * the root layout (0) and the close button (1).
 */
package app.dialogs;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final int action;
    public final ChooseTabDialog dialog;

    public CloseClickListener(ChooseTabDialog chooseTabDialog, int action) {
        this.action = action;
        this.dialog = chooseTabDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
