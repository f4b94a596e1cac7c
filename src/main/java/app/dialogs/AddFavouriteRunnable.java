/*
 * Builds and shows the add-or-delete favourites dialog, then wires its positive button to an
 * ActionClickListener with action 0. That listener carries the event, the view binding, the
 * callback and the dialog. The listener is set after show() because getButton returns the button
 * only once the dialog exists. Setting it on the button directly replaces the dialog's own
 * handler, so closing is left to ActionClickListener. Missing team1 or team2 views end in a
 * NullPointerException naming the resource.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.player.IdRes;
import app.player.LayoutRes;

import favourites.FavouriteCallback;
import favourites.FavouriteEvent;

import ui.AddFavBinding;

import views.ViewFinder;

public final class AddFavouriteRunnable implements Runnable {
    public final Context context;
    public final FavouriteEvent event;
    public final String firstTeam;
    public final String secondTeam;
    public final FavouriteCallback callback;

    public AddFavouriteRunnable(Context context, FavouriteEvent event, String firstTeam, String secondTeam, FavouriteCallback callback) {
        this.context = context;
        this.event = event;
        this.firstTeam = firstTeam;
        this.secondTeam = secondTeam;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_add_fav, null, false);
        RadioGroup radioGroup = (RadioGroup) view;
        // viewId follows each lookup so the exception at the end names whichever view was not
        // found.
        int viewId = IdRes.team1;
        RadioButton team1Button = (RadioButton) ViewFinder.findChildViewById(view, viewId);
        if (team1Button != null) {
            viewId = IdRes.team2;
            RadioButton team2Button = (RadioButton) ViewFinder.findChildViewById(view, viewId);
            if (team2Button != null) {
                AddFavBinding binding = new AddFavBinding(radioGroup, radioGroup, team1Button, team2Button);
                FavouriteEvent favouriteEvent = this.event;
                // an already saved event is offered for deletion instead
                if (favouriteEvent != null) {
                    builder.setTitle("Delete Favourites");
                    builder.setMessage("Are you sure, you want to delete this event from favourites?");
                    builder.setPositiveButton("Delete", null);
                } else {
                    // Team 1 is preselected so a choice is already made when the dialog opens.
                    team1Button.setChecked(true);
                    team1Button.setText(this.firstTeam);
                    team2Button.setText(this.secondTeam);
                    builder.setView(radioGroup);
                    builder.setTitle("Add Favourites");
                    builder.setPositiveButton("Add", null);
                }
                builder.setNegativeButton("Cancel", null);
                builder.setOnDismissListener(new EmptyDismissListener());
                AlertDialog dialog = builder.show();
                // favouriteEvent is null in the add case, and the listener passes it on to the
                // task unchanged.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(favouriteEvent, binding, this.callback, dialog, 0));
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
