package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.IdRes;
import app.player.LayoutRes;

import callbacks.FilterCallback;

import java.util.ArrayList;

import tvguide.StringPair;

/**
 * The saved playlists by name; a tap opens one (ActionClickListener's playlist case).
 */
public final class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.Holder> {
    public final Context context;
    public final FilterCallback callback;
    /**
     * A copy of the list it was given, so that changes to the caller's list don't reach it.
     */
    public ArrayList items;

    public PlaylistAdapter(Context context, ArrayList<StringPair> playlists, FilterCallback callback) {
        this.context = context;
        this.items = new ArrayList(playlists);
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(LayoutRes.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StringPair playlist = (StringPair) items.get(position);
        holder.name.setText(playlist.first);
        holder.itemView.setOnClickListener(new ActionClickListener(this, playlist, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One row of item_playlist: the card and the playlist's name on it.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View card) {
            super(card);
            this.name = card.findViewById(IdRes.playlist_name);
        }
    }
}
