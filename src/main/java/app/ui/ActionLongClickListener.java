/*
 * Handles a long press on a channel or event row, picked by action, by running a BackgroundTask on
 * AppUtils.LOADER. The return value tells Android whether the press was consumed.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.countdown.AppUtils;

import androidx.recyclerview.widget.RecyclerView;
import tasks.BackgroundTask;
import tvguide.Channel;
import tvguide.EventItem;

public final class ActionLongClickListener implements View.OnLongClickListener {
    /**
     * 0 for channels; any other value is treated as an event row.
     */
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ActionLongClickListener(RecyclerView.Adapter adapter, Object item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0: {
                ChannelAdapter channelAdapter = (ChannelAdapter) this.adapter;
                Channel channel = (Channel) this.item;
                boolean handled;
                // A playlist channel returns false, so the long press is not consumed and nothing
                // is started.
                if (channel.isPlaylist) {
                    handled = false;
                } else {
                    Context context = channelAdapter.context;
                    String label = channelAdapter.label;
                    // The channel and the adapter's label go to the task with the integer 9;
                    // events use 10 with the two team names.
                    AppUtils.LOADER.execute(new BackgroundTask(context, channel, label, 9));
                    handled = true;
                }
                return handled;
            }
            // Any action other than 0 is treated as an event row and always consumes the press.
            default: {
                EventAdapter eventAdapter = (EventAdapter) this.adapter;
                EventItem eventItem = (EventItem) this.item;
                Context context = eventAdapter.context;
                String homeTeam = eventItem.homeTeam;
                String awayTeam = eventItem.awayTeam;
                AppUtils.LOADER.execute(new BackgroundTask(context, homeTeam, awayTeam, 10));
                return true;
            }
        }
    }
}
