package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import favourites.FavouriteCallback;
import favourites.FavouriteEvent;

import java.util.concurrent.Executors;

import tasks.BackgroundTask;

import ui.AddFavBinding;

/**
 * The four Object slots are cast according to action. Action 0 expects event, binding, callback
 * and dialog.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ActionClickListener(Object first, Object second, Object third, Object fourth, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        // Slots of the wrong type throw ClassCastException only when the click happens.
        switch (this.action) {
            case 0:
                BackgroundTask task = new BackgroundTask((FavouriteEvent) this.first, (AddFavBinding) this.second, (FavouriteCallback) this.third, (AlertDialog) this.fourth, 2);
                Executors.newSingleThreadExecutor().execute(task);
                ((AlertDialog) this.fourth).dismiss();
                return;
        }
    }
}
