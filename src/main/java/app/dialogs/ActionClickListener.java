/*
 * Handles clicks from two places, chosen by action: 0 hands a favourite event to a background task
 * and closes its dialog, and any other value applies a chosen track to a player and closes the
 * track sheet. The four Object slots hold different types per branch and are cast only at click
 * time. Callers must pass them in the order the branch expects, or the click throws
 * ClassCastException.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.common.collect.ImmutableList;

import favourites.FavouriteCallback;
import favourites.FavouriteEvent;

import app.countdown.AppUtils;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;

import tasks.BackgroundTask;

import tracks.TrackEntry;
import tracks.TrackSelectionHandler;

import ui.AddFavBinding;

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
        switch (this.action) {
            case 0:
                // The task is built in mode 2 and also receives the dialog, which is dismissed
                // right after queuing rather than after the task finishes.
                BackgroundTask task = new BackgroundTask((FavouriteEvent) this.first, (AddFavBinding) this.second, (FavouriteCallback) this.third, (AlertDialog) this.fourth, 2);
                AppUtils.LOADER.execute(task);
                ((AlertDialog) this.fourth).dismiss();
                return;
            default:
                final TrackSelectionHandler handler = (TrackSelectionHandler) this.first;
                final Player player = (Player) this.second;
                TrackGroup trackGroup = (TrackGroup) this.third;
                TrackEntry entry = (TrackEntry) this.fourth;
                // Without this command nothing changes and the sheet stays open.
                if (player.isCommandAvailable(29)) {
                    // force the chosen track and make sure its track type is enabled
                    player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(trackGroup, ImmutableList.of(entry.trackIndex))).setTrackTypeDisabled(entry.trackGroup.getType(), false).build());
                    final String label = entry.label;
                    switch (handler.mode) {
                        case 0:
                            // In mode 0 the chosen label is written into slot 1 of the holder's
                            // string array; other modes only apply the track.
                            String[] labels = (String[]) handler.holder.data.values;
                            labels[1] = label;
                            break;
                        default:
                            break;
                    }
                    handler.sheet.dialog.dismiss();
                }
                return;
        }
    }
}
