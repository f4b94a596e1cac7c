/*
 * Click listener that bundles a repository, label, channel, action string, callback and dialog
 * into a FavouriteTask and queues it on AppUtils.LOADER. It keeps no state of its own and does not
 * touch the dialog itself.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import favourites.FavouriteCallback;
import favourites.FavouriteRepository;

import app.countdown.AppUtils;

import tvguide.Channel;

public final class AsyncClickListener implements View.OnClickListener {
    public final FavouriteRepository repository;
    public final String label;
    public final Channel channel;
    /**
     * Passed through unchanged; its meaning is decided by FavouriteTask.
     */
    public final String action;
    public final FavouriteCallback callback;
    public final AlertDialog dialog;

    public AsyncClickListener(FavouriteRepository repository, String label, Channel channel, String action, FavouriteCallback callback, AlertDialog dialog) {
        this.repository = repository;
        this.label = label;
        this.channel = channel;
        this.action = action;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each click runs on the app's background threads. Tasks from repeated clicks are not
        // ordered relative to each other.
        AppUtils.LOADER.execute(new FavouriteTask(this.repository, this.label, this.channel, this.action, this.callback, this.dialog));
    }
}
