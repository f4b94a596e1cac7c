/*
 * Handles clicks from the views of a TelegramDialog by an integer action code fixed at
 * construction: codes 0 and 1 dismiss the dialog, 2 and 3 open its link, and any other code stores
 * the current time in shared preferences before dismissing.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.view.View;

import app.countdown.AppUtils;

public final class DialogActionClickListener implements View.OnClickListener {

    public final int action;
    public final TelegramDialog dialog;

    public DialogActionClickListener(TelegramDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.openTelegram();
                break;
            }
            case 3: {
                dialog.openTelegram();
                break;
            }
            // Reached by code 4 from TelegramDialog; apply() queues the write without blocking the
            // click.
            default: {
                SharedPreferences.Editor editor = AppUtils.getPreferencesEditor(dialog.getContext());
                editor.putLong("tg_dialog_timestamp", System.currentTimeMillis());
                editor.apply();
                dialog.dismiss();
                break;
            }
        }
    }
}
