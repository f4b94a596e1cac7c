package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

/**
 * Bottom sheet offering to add a playlist from a URL or from a picked file.
 */
public final class PlaylistDialogFragment extends BottomSheetDialogFragment {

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
        // Color 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Never overwrites. If "list.m3u" exists it tries "1_list.m3u", then "2_list.m3u", and so on.
     * The saved entry keeps the original name but points to the numbered file.
     */
    public final void saveFile(String str, String str2) throws IOException {
        Context context = this.hostContext;
        File open = resolveInside(context.getExternalFilesDir((String) null), str);
        int i = 1;
        while (open.exists()) {
            StringBuilder fileNameBuilder = new StringBuilder();
            fileNameBuilder.append(i).append("_").append(str);
            open = resolveInside(context.getExternalFilesDir(null), fileNameBuilder.toString());
            i = i + 1;
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(open)) {
            fileOutputStream.write(str2.getBytes());
        }
        String absolutePath = open.getAbsolutePath();
        AppUtils.savePlaylist(context, str, absolutePath);
        this.listener.accept(str, absolutePath);
    }

    /**
     * Throws IOException for any name whose canonical path lands outside base, such as "../x". A
     * null base means the working directory.
     */
    private static File resolveInside(File base, String name) throws IOException {
        File file = new File(base, name);
        File root = base != null ? base : new File("").getAbsoluteFile();
        String rootPath = root.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "/files2" from matching the root
        // "/files".
        if (!filePath.startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * The result launcher must be registered before the fragment is created; a state above 1
     * throws.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        PlaylistFilePickCallback filePickCallback = new PlaylistFilePickCallback(this);
        this.launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), filePickCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutRes.dialog_playlist, viewGroup, false);
        // id tracks the current lookup, so the exception names the first missing view.
        int id = IdRes.add_playlist_from_url;
        LinearLayout view2 = (LinearLayout) ViewFinder.findChildViewById(inflate, id);
        if (view2 != null) {
            id = IdRes.pick_playlist_file;
            LinearLayout view3 = (LinearLayout) ViewFinder.findChildViewById(inflate, id);
            if (view3 != null) {
                this.binding = new PlaylistDialogBinding((LinearLayout) inflate, view2, view3);
                view2.setOnClickListener(new PlaylistClickListener(this, 0));
                ((LinearLayout) this.binding.pickPlaylistFile).setOnClickListener(new PlaylistClickListener(this, 1));
                return (LinearLayout) this.binding.root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
