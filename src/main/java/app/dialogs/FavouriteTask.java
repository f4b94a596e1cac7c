package app.dialogs;

import androidx.appcompat.app.AlertDialog;

import common.FavChannel;

import favourites.FavouriteCallback;
import favourites.FavouriteRepository;

import org.json.JSONException;
import org.json.JSONObject;

import tvguide.Channel;

/**
 * Adds the channel to the favourites, tagged with its playlist label, or deletes it, depending on
 * the action the dialog offered; then closes the dialog and tells the callback. Runs off the main
 * thread.
 */
public final class FavouriteTask implements Runnable {
    public static final String ADD = "add";
    public static final String DELETE = "delete";

    public final FavouriteRepository repository;
    public final String label;
    public final Channel channel;
    public final String action;
    public final FavouriteCallback callback;
    public final AlertDialog dialog;

    public FavouriteTask(FavouriteRepository repository, String label, Channel channel, String action, FavouriteCallback callback, AlertDialog dialog) {
        this.repository = repository;
        this.label = label;
        this.channel = channel;
        this.action = action;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (DELETE.equals(action)) {
            repository.deleteChannel(channel.name);
            dialog.dismiss();
            callback.onDone("Deleted from favourites");
            return;
        }
        FavChannel favourite = new FavChannel();
        favourite.name = channel.name;
        favourite.logoUrl = channel.logoUrl;
        // A playlist channel holds its links array in an object; the favourites page reads the
        // array, whose first link it tags with the playlist.
        try {
            favourite.links = new JSONObject(channel.links).getJSONArray("links").toString();
        } catch (JSONException e) {
            favourite.links = channel.links;
        }
        favourite.playlist = label;
        repository.insertChannel(favourite);
        dialog.dismiss();
        callback.onDone("Added to favourites");
    }
}
