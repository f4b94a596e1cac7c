/*
 * Bottom sheet offering two ways to add a playlist: from a URL or by picking a file. onAttach
 * registers a file-pick launcher whose callback, PlaylistFilePickCallback, reads the chosen file
 * and calls saveFile. saveFile copies the text into app-specific external storage, records it
 * through AppUtils and reports the name and path to listener. Both hostContext and listener are
 * dereferenced there, so they must be set before a file is saved.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.countdown.AppUtils;
import app.player.IdRes;
import app.player.LayoutRes;
import app.player.StyleRes;
import app.tv.ui.PlaylistDialogListener;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import views.ViewFinder;

import holders.PlaylistDialogBinding;

import androidx.activity.result.ActivityResultLauncher;

public final class PlaylistDialogFragment extends BottomSheetDialogFragment {

    /**
     * Told of each playlist added, as a name and an absolute path.
     */
    public PlaylistDialogListener listener;
    public AppCompatActivity hostContext;
    public PlaylistDialogBinding binding;
    public ActivityResultLauncher<Intent> launcher;

    @Override
    public final int getTheme() {
        return StyleRes.BottomSheetDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both the back button and taps outside the sheet dismiss it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Picks a free name by prefixing a counter: if list.m3u exists it tries 1_list.m3u, then
     * 2_list.m3u, and so on. The text is encoded with the platform default charset. The original
     * fileName, not the prefixed one, is what gets recorded and passed to listener, together with
     * the written file's path.
     */
    public final void saveFile(String fileName, String content) throws IOException {
        Context context = this.hostContext;
        File file = resolveInside(context.getExternalFilesDir(null), fileName);
        int i = 1;
        while (file.exists()) {
            StringBuilder fileNameBuilder = new StringBuilder();
            fileNameBuilder.append(i).append("_").append(fileName);
            file = resolveInside(context.getExternalFilesDir(null), fileNameBuilder.toString());
            i = i + 1;
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(content.getBytes());
        }
        String absolutePath = file.getAbsolutePath();
        AppUtils.savePlaylist(context, fileName, absolutePath);
        this.listener.accept(fileName, absolutePath);
    }

    /**
     * Rejects names whose canonical path falls outside base, such as ../x, by checking that the
     * canonical file path starts with base's canonical path plus a separator; the separator keeps
     * a sibling like files2 from matching files. A null base, which getExternalFilesDir can
     * return, falls back to the working directory.
     */
    private static File resolveInside(File base, String name) throws IOException {
        File file = new File(base, name);
        File root = base != null ? base : new File("").getAbsoluteFile();
        String rootPath = root.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        PlaylistFilePickCallback filePickCallback = new PlaylistFilePickCallback(this);
        // registerForActivityResult must be called before the fragment is created, which is why it
        // runs in onAttach.
        this.launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), filePickCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(LayoutRes.dialog_playlist, viewGroup, false);
        int id = IdRes.add_playlist_from_url;
        LinearLayout addFromUrl = (LinearLayout) ViewFinder.findChildViewById(root, id);
        if (addFromUrl != null) {
            id = IdRes.pick_playlist_file;
            LinearLayout pickFile = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (pickFile != null) {
                // Code 0 on the URL row and code 1 on the file row tell PlaylistClickListener
                // which action to run.
                this.binding = new PlaylistDialogBinding((LinearLayout) root, addFromUrl, pickFile);
                addFromUrl.setOnClickListener(new PlaylistClickListener(this, 0));
                ((LinearLayout) this.binding.pickPlaylistFile).setOnClickListener(new PlaylistClickListener(this, 1));
                return (LinearLayout) this.binding.root;
            }
        }
        // Names the first missing view, because id still holds its ID.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
