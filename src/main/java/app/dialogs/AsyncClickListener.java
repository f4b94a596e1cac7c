package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import favourites.FavouriteCallback;
import favourites.FavouriteRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tvguide.Channel;

/**
 * On click, runs a FavouriteTask with the captured values on a background thread.
 */
public final class AsyncClickListener implements View.OnClickListener {
    public final FavouriteRepository repository;
    public final String firstText;
    public final Channel channel;
    public final String secondText;
    public final FavouriteCallback callback;
    public final AlertDialog dialog;

    public AsyncClickListener(FavouriteRepository repository, String firstText, Channel channel, String secondText, FavouriteCallback callback, AlertDialog dialog) {
        this.repository = repository;
        this.firstText = firstText;
        this.channel = channel;
        this.secondText = secondText;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each click builds a new single-thread executor. Tasks from repeated clicks are not
        // ordered relative to each other. Each executor is shut down once its task is queued.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new FavouriteTask(this.repository, this.firstText, this.channel, this.secondText, this.callback, this.dialog));
        executor.shutdown();
    }
}
