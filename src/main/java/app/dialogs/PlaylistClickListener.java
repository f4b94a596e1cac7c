package app.dialogs;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.ClickHandler;

import bindings.AddPlaylistBinding;

/**
 * The rows of the add-playlist sheet: action 0 asks for a name and url, any other opens the file
 * picker, whose result PlaylistFilePickCallback receives.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final PlaylistDialogFragment fragment;
    public final int action;

    public PlaylistClickListener(PlaylistDialogFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                AddPlaylistBinding binding = AddPlaylistBinding.inflate(LayoutInflater.from(fragment.hostContext));
                AlertDialog dialog = new AlertDialog.Builder(fragment.hostContext)
                        .setTitle("Add Playlist")
                        .setView((View) binding.root)
                        .setPositiveButton("Add", null)
                        .setNegativeButton("Cancel", null)
                        .show();
                // Set after show(), so that an empty field keeps the dialog open with its error.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickHandler(binding, dialog, new PlaylistFilePickCallback(fragment), 2));
                fragment.dismiss();
                break;
            }
            default:
                // Any file; the callback keeps only m3u names and types.
                fragment.launcher.launch(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"));
                break;
        }
    }
}
