/*
 * Builds the dialog's view from item_link_option and finds its four child views in a fixed order.
 * It then fills the two texts from item and wires both buttons, or throws naming the first view
 * that could not be found.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fendabex.live.R;

import app.player.IdRes;
import app.player.LayoutRes;
import tvguide.StreamSource;
import views.ViewFinder;

/**
 * One link of the chooser (item_link_option): its name and address, a button that opens it in
 * another app and one that closes the dialog (DialogButtonClickListener 1 and 0).
 */
public final class LinkDialog extends DialogFragment {
    /**
     * Has to be set before the dialog is shown, because onCreateView reads its name and link.
     */
    public StreamSource item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.item_link_option, container, false);
        // id always holds the id being looked up, so when a lookup returns null the exception at
        // the end names that view.
        int id = IdRes.title;
        TextView titleView = ViewFinder.findChildViewById(view, id);
        if (titleView != null) {
            id = IdRes.url;
            TextView urlView = ViewFinder.findChildViewById(view, id);
            if (urlView != null) {
                id = R.id.open_external;
                Button openButton = ViewFinder.findChildViewById(view, id);
                if (openButton != null) {
                    id = IdRes.btnCancel;
                    Button closeButton = ViewFinder.findChildViewById(view, id);
                    if (closeButton != null) {
                        titleView.setText(item.name);
                        urlView.setText(item.link);
                        openButton.setOnClickListener(new DialogButtonClickListener(this, 1));
                        closeButton.setOnClickListener(new DialogButtonClickListener(this, 0));
                        // The cast requires the root of item_link_option to be a LinearLayout; any
                        // other root fails here with ClassCastException.
                        return (LinearLayout) view;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
