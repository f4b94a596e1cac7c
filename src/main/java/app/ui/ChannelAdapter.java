package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.player.DrawableRes;
import app.player.IdRes;
import app.player.LayoutRes;
import events.CatsFragment;
import events.FragmentNavigator;
import tvguide.Channel;

/**
 * Channel cards (item_channel): the name and the logo. A tap opens the channel (ActionClickListener
 * 0), a long press adds it to the favourites (ActionLongClickListener 0). context must be the
 * Activity; navigator shows the list that a playlist channel opens, kept in fragment.
 */
public final class ChannelAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final Context context;
    public List<Channel> channels;
    public final FragmentNavigator navigator;
    public CatsFragment fragment;
    /**
     * The playlist the channels come from, handed to a new favourite; empty for other lists.
     */
    public String label = "";

    public ChannelAdapter(Context context, List channels, FragmentNavigator navigator) {
        this.context = context;
        this.channels = channels;
        this.navigator = navigator;
    }

    public final void setChannels(List channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_channel, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.cardView = view.findViewById(IdRes.channel_card);
        holder.titleView = view.findViewById(IdRes.channel_name);
        holder.imageView = view.findViewById(IdRes.channel_img);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        Channel channel = channels.get(position);
        holder.titleView.setText(channel.name);
        holder.titleView.setSelected(true);
        Glide.with(context).load(channel.logoUrl).placeholder(DrawableRes.icon).into(holder.imageView);
        holder.cardView.setOnClickListener(new ActionClickListener(this, channel, 0));
        holder.cardView.setOnLongClickListener(new ActionLongClickListener(this, channel, 0));
    }
}
