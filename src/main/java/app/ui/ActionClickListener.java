/*
 * Handles a click on a row of one of three lists, picked by action, casting adapter and item to
 * the types that list uses. A channel that is a playlist opens its links in a CatsFragment, which
 * is created and committed on the first click and only reloaded on later clicks. Other channels
 * and events open PlayerDialog after recording the playing name in ProApplication. Any other
 * action loads a playlist entry into PlaylistActivity's fragment and swaps the visible views to
 * show it.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fendabex.live.R;
import com.fendabex.live.activities.PlaylistActivity;
import com.fendabex.live.app.ProApplication;

import app.dialogs.PlayerDialog;
import callbacks.FilterCallback;
import androidx.appcompat.app.AppCompatActivity;
import events.CatsFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import tvguide.Channel;
import tvguide.EventItem;
import tvguide.StringPair;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 for channels, 1 for events, and any other value for playlist entries; adapter and item
     * must match, or the casts throw ClassCastException.
     */
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ActionClickListener(RecyclerView.Adapter adapter, Object item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ChannelAdapter channelAdapter = (ChannelAdapter) this.adapter;
                Channel channel = (Channel) this.item;
                Context context = channelAdapter.context;
                // A playlist channel loads its links as m3u content instead of playing them.
                if (channel.isPlaylist) {
                    CatsFragment fragment = channelAdapter.fragment;
                    // The adapter keeps the fragment, so only the first click adds it to the
                    // container; later clicks reload it in place, so it is never added twice.
                    if (fragment == null) {
                        channelAdapter.fragment = CatsFragment.newInstance(channel.links, "m3u");
                        // The container is the one of the list clicked in, found through its fragment.
                        FragmentManager manager = FragmentManager.findFragment(view).getChildFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.add(R.id.fragment_container, channelAdapter.fragment);
                        transaction.commit();
                    } else {
                        fragment.load(channel.links, "m3u");
                    }
                    // Runs on both paths, so the navigator shows the fragment titled with the
                    // channel name whether it was just created or reloaded.
                    channelAdapter.navigator.show(channelAdapter.fragment, channel.name);
                } else {
                    // Channels in the "custom" category pass true as PlayerDialog's last argument;
                    // every other category passes false.
                    boolean custom = channel.category.equals("custom");
                    // The player's suggestions know the playing channel by its links.
                    ProApplication.instance.currentName = channel.links;
                    PlayerDialog.show((AppCompatActivity) context, channel.linkNames, channel.links, channel.name, custom);
                }
                break;
            }
            case 1: {
                EventAdapter eventAdapter = (EventAdapter) this.adapter;
                EventItem eventItem = (EventItem) this.item;
                // Builds the dialog title from both team names, so home "A" and away "B" give "A
                // vs B", while currentName takes the event's own title.
                String title = eventItem.homeTeam + " vs " + eventItem.awayTeam;
                // The player's suggestions know the playing event by its title.
                ProApplication.instance.currentName = eventItem.title;
                // Events always pass true as the last argument, as custom channels do.
                PlayerDialog.show((AppCompatActivity) eventAdapter.context, eventItem.linkNames, eventItem.links, title, true);
                break;
            }
            // Any action other than 0 or 1 lands here.
            default: {
                PlaylistAdapter playlistAdapter = (PlaylistAdapter) this.adapter;
                StringPair stringPair = (StringPair) this.item;
                FilterCallback callback = playlistAdapter.callback;
                // StringPair holds the name in first and the playlist URL in second.
                String url = stringPair.second;
                String name = stringPair.first;
                // The callback must belong to a PlaylistActivity, or this cast throws.
                PlaylistActivity activity = (PlaylistActivity) callback.activity;
                ((TextView) activity.binding.titleView).setText(name);
                CatsFragment fragment = activity.playlistFragment;
                if (fragment == null) {
                    activity.playlistFragment = CatsFragment.newInstance(url, "m3u");
                    // Unlike the channel case, this uses the activity's own fragment manager, not
                    // a child manager found from the clicked view.
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, activity.playlistFragment).commit();
                    ((FloatingActionButton) activity.binding.addButton).setVisibility(View.GONE);
                    ((SwipeRefreshLayout) activity.binding.refreshLayout).setVisibility(View.GONE);
                    ((FragmentContainerView) activity.binding.fragmentContainer).setVisibility(View.VISIBLE);
                } else {
                    // Both branches hide the add button and refresh list and show the fragment
                    // container, so the playlist view replaces the list whether the fragment is
                    // new or reused.
                    fragment.load(url, "m3u");
                    ((FloatingActionButton) activity.binding.addButton).setVisibility(View.GONE);
                    ((SwipeRefreshLayout) activity.binding.refreshLayout).setVisibility(View.GONE);
                    ((FragmentContainerView) activity.binding.fragmentContainer).setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
