/*
 * Inflates the add-playlist dialog layout without attaching it, then pulls out its name and url
 * text fields. If either field is not found, it fails with a NullPointerException that names the
 * field.
 */
package bindings;

import android.view.View;
import android.view.LayoutInflater;

import com.google.android.material.textfield.TextInputEditText;

import app.player.IdRes;
import app.player.LayoutRes;

import views.ViewFinder;

/**
 * Views of dialog_add_playlist: the root and the playlist's name and url fields.
 */
public final class AddPlaylistBinding {
    /**
     * All three fields are typed Object, so users cast them back to View or TextInputEditText
     * before use.
     */
    public final Object root;
    public final Object nameInput;
    public final Object urlInput;

    public AddPlaylistBinding(View root, TextInputEditText nameInput, TextInputEditText urlInput) {
        this.root = root;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
    }

    public static AddPlaylistBinding inflate(LayoutInflater inflater) {
        // No parent is passed and attach is false, so the root comes back detached and the caller
        // decides where it goes.
        View root = inflater.inflate(LayoutRes.dialog_add_playlist, null, false);
        int id = IdRes.playlist_name;
        TextInputEditText name = (TextInputEditText) ViewFinder.findChildViewById(root, id);
        if (name != null) {
            id = IdRes.playlist_url;
            TextInputEditText url = (TextInputEditText) ViewFinder.findChildViewById(root, id);
            if (url != null) {
                return new AddPlaylistBinding(root, name, url);
            }
        }
        // This is reached when either lookup returns null; id then holds the id of the failed
        // lookup, playlist_name or playlist_url.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
