/*
 * Dialog button handler that copies the text typed into a TextInputBinding's field into
 * DrmSettingsFragment.customUserAgent and shows it in the user-agent dropdown.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputEditText;

import bindings.TextInputBinding;

public final class TextEntryClickListener implements DialogInterface.OnClickListener {

    public final DrmSettingsFragment dialog;
    public final TextInputBinding holder;

    public TextEntryClickListener(DrmSettingsFragment dialog, TextInputBinding holder) {
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DrmSettingsFragment dialogFragment = this.dialog;
        // Acts only as a null check, throwing NullPointerException if dialog is null. The setText
        // call below passes filter false, so the text is shown without opening filtered
        // suggestions.
        dialogFragment.getClass();
        dialogFragment.customUserAgent = ((TextInputEditText) this.holder.editText).getText().toString();
        ((AutoCompleteTextView) dialogFragment.binding.uaButton).setText(dialogFragment.customUserAgent, false);
    }
}
