package tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.AddFavouriteRunnable;
import app.dialogs.AsyncClickListener;
import app.dialogs.FavouriteTask;

import com.fendabex.live.room.db.AppDatabase;

import common.FavChannel;

import favourites.FavouriteCallback;
import favourites.FavouriteEvent;
import favourites.FavouriteRepository;

import tvguide.Channel;

import ui.AddFavBinding;

/**
 * The favourites' database work, run off the main thread; kind picks it and the Object slots must
 * match: 2 saves or deletes a favourite event (event or null, binding, callback, dialog), 9 looks a
 * channel up and offers to add or delete it (context, channel, playlist label), 10 looks the two
 * teams up and offers the event dialog (context, home team, away team).
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public BackgroundTask(Object first, Object second, Object third, int kind) {
        this(first, second, third, null, kind);
    }

    public BackgroundTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                FavouriteEvent event = (FavouriteEvent) first;
                AddFavBinding binding = (AddFavBinding) second;
                FavouriteCallback callback = (FavouriteCallback) third;
                FavouriteRepository dao = AppDatabase.getInstance(((AlertDialog) fourth).getContext()).favouritesDao();
                if (event != null) {
                    dao.deleteEvent(event);
                    callback.onDone("Deleted from favourites");
                    return;
                }
                // The team whose button is checked becomes the favourite.
                RadioButton team = ((RadioButton) binding.team2).isChecked() ? (RadioButton) binding.team2 : (RadioButton) binding.team1;
                FavouriteEvent favourite = new FavouriteEvent();
                favourite.name = team.getText().toString();
                dao.insertEvent(favourite);
                callback.onDone("Added to favourites");
                return;
            }
            case 9: {
                Context context = (Context) first;
                Channel channel = (Channel) second;
                String label = (String) third;
                FavouriteRepository dao = AppDatabase.getInstance(context).favouritesDao();
                boolean saved = dao.findChannel(channel.name) != null;
                new Handler(Looper.getMainLooper()).post(() -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(saved ? "Delete Favourites" : "Add Favourites");
                    builder.setMessage(saved ? "Are you sure, you want to delete this channel from favourites?" : "Add " + channel.name + " to favourites?");
                    builder.setPositiveButton(saved ? "Delete" : "Add", null);
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AsyncClickListener(dao, label, channel, saved ? FavouriteTask.DELETE : FavouriteTask.ADD, toast(context), dialog));
                });
                return;
            }
            default: {
                Context context = (Context) first;
                String homeTeam = (String) second;
                String awayTeam = (String) third;
                FavouriteEvent saved = AppDatabase.getInstance(context).favouritesDao().findEvent(homeTeam, awayTeam);
                new Handler(Looper.getMainLooper()).post(new AddFavouriteRunnable(context, saved, homeTeam, awayTeam, toast(context)));
            }
        }
    }

    /**
     * A callback that shows its message as a short toast on the main thread.
     */
    private static FavouriteCallback toast(Context context) {
        return message -> new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
