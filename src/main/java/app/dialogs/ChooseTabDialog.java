/*
 * A dialog fragment that shows a list of tab names for the user to pick from. onCreateView
 * inflates dialog_choose, checks that the close button, list and toolbar exist, and stores them in
 * a ListBinding. onViewCreated then reads that binding, so it depends on onCreateView having
 * succeeded. onCreateDialog clears the window background and lets the back key or an outside touch
 * cancel the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.player.IdRes;
import app.player.LayoutRes;

import bindings.ListBinding;

import java.util.List;

import listeners.SelectionItemClickListener;

import views.ViewFinder;

/**
 * Dialog listing tabNames. Touching the layout or the close button dismisses it, and item clicks
 * go to a SelectionItemClickListener with mode 2.
 */
public final class ChooseTabDialog extends DialogFragment {
    public List tabNames;
    public ListBinding binding;
    public ChooseTabListener listener;

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {

        ((RelativeLayout) binding.root).setOnClickListener(new CloseClickListener(this, 0));
        ((ImageButton) binding.sideView).setOnClickListener(new CloseClickListener(this, 1));

        // Each row inflates item_choose_tab and shows the item's toString() in choose_txt.
        // tabNames must be set before onViewCreated runs, because the adapter sizes itself from that
        // list.
        ArrayAdapter arrayAdapter = new ArrayAdapter(
                getContext(), LayoutRes.item_choose_tab, IdRes.choose_txt, tabNames);
        ((ListView) binding.list).setAdapter(arrayAdapter);
        ((ListView) binding.list).setOnItemClickListener(new SelectionItemClickListener(2, this));

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Transparent so the window adds no background of its own around the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's layout_ attributes from XML are not applied.
        View view = inflater.inflate(LayoutRes.dialog_choose, null, false);
        // viewId is advanced before each lookup so the thrown message names the first view not
        // found.
        int viewId = IdRes.close_button;
        ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(view, viewId);
        if (imageButton != null) {
            viewId = IdRes.listView;
            ListView listView = (ListView) ViewFinder.findChildViewById(view, viewId);
            if (listView != null) {
                viewId = IdRes.toolbar_choose;
                // The toolbar is only checked for presence; it is not stored in the binding.
                if (((Toolbar) ViewFinder.findChildViewById(view, viewId)) != null) {
                    RelativeLayout layout = (RelativeLayout) view;
                    this.binding = new ListBinding(layout, imageButton, listView, 21);
                    return layout;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
