package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dialogs.ChooseTabDialog;
import app.dialogs.DrmSettingsFragment;
import app.dialogs.TextEntryClickListener;
import app.player.StyleRes;
import bindings.TextInputBinding;

/**
 * List picks: mode 2 hands the picked tab of a ChooseTabDialog to its listener and closes it;
 * mode 3 keeps the user agent picked in the network-stream sheet and, for the custom entry, asks
 * for the text.
 */
public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object target;

    public SelectionItemClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 2) {
            ChooseTabDialog dialog = (ChooseTabDialog) target;
            dialog.listener.selectTab(position);
            dialog.dismiss();
            return;
        }
        DrmSettingsFragment fragment = (DrmSettingsFragment) target;
        fragment.selectedIndex = position;
        if (position == fragment.customIndex) {
            TextInputBinding holder = TextInputBinding.inflate(fragment.getLayoutInflater());
            new MaterialAlertDialogBuilder(fragment.requireContext(), StyleRes.MyMaterialDialogTheme)
                    .setTitle("User-Agent")
                    .setView(holder.root)
                    .setPositiveButton("OK", new TextEntryClickListener(fragment, holder))
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }
}
