/*
 * Inflates the one-field text layout without attaching it and keeps its root and edit text. If
 * that lookup returns null, it throws a NullPointerException naming text_input_edit_text.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.player.IdRes;
import app.player.LayoutRes;
import views.ViewFinder;

/**
 * Views of the one-field text dialog (layout_text_input).
 */
public final class TextInputBinding {
    public final View root;
    /**
     * This is typed Object even though only a TextInputEditText is stored here, so users cast it
     * before reading text.
     */
    public final Object editText;

    public TextInputBinding(View root, Object editText) {
        this.root = root;
        this.editText = editText;
    }

    public static TextInputBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutRes.layout_text_input, null, false);
        TextInputEditText editText = ViewFinder.findChildViewById(view, IdRes.text_input_edit_text);
        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(IdRes.text_input_edit_text)));
        }
        return new TextInputBinding(view, editText);
    }
}
