/*
 * Binds EventItem objects to countdown cards and, when hasHeader is true, one extra banner row.
 * hasHeader decides the item count, the view type and the shift from adapter position to list
 * index, so all three change together whenever adsEnabled changes.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.List;

import app.countdown.CountdownHelper;
import app.countdown.DateUtils;
import app.player.IdRes;
import app.player.LayoutRes;
import tvguide.EventItem;
import views.ViewFinder;

/**
 * The event cards, each with its countdown, and while ads are on ("yes") a banner row at
 * headerPosition that spans the whole grid. A click opens the event's links, a long press the
 * favourites dialog.
 */
public final class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List events;
    /**
     * Only "yes" in any letter case turns the banner on; any other value, null included, leaves it
     * off.
     */
    public String adsEnabled;
    public String vpnRequired;
    /**
     * Position of the banner row; at 0 the banner comes first and every event moves down one
     * place.
     */
    public int headerPosition = 0;

    public EventAdapter(Context context, List events, String adsEnabled, String vpnRequired) {
        this.context = context;
        this.events = events;
        this.adsEnabled = adsEnabled;
        this.vpnRequired = vpnRequired;
    }

    /**
     * Replaces all three values before a full refresh, because a changed adsEnabled can add or
     * remove the banner row and so shift every position.
     */
    public void update(String adsEnabled, String vpnRequired, List events) {
        this.adsEnabled = adsEnabled;
        this.vpnRequired = vpnRequired;
        this.events = events;
        notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return "yes".equalsIgnoreCase(adsEnabled);
    }

    @Override
    public int getItemCount() {
        // For example, 5 events with adsEnabled "YES" give 6 rows; with "no" they give 5.
        return events.size() + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader() && position == headerPosition ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Banner rows get a bare holder with nothing to bind; onBindViewHolder skips them because
        // they are not CountdownHost.
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(inflater.inflate(LayoutRes.item_banner, parent, false)) {
            };
        }
        View card = inflater.inflate(LayoutRes.item_event, parent, false);
        CountdownHost host = new CountdownHost(card);
        host.title = ViewFinder.findChildViewById(card, IdRes.title);
        host.homeTeam = ViewFinder.findChildViewById(card, IdRes.teamAName);
        host.awayTeam = ViewFinder.findChildViewById(card, IdRes.teamBName);
        host.date = ViewFinder.findChildViewById(card, IdRes.eventDate);
        host.time = ViewFinder.findChildViewById(card, IdRes.eventTime);
        host.animation = ViewFinder.findChildViewById(card, IdRes.live_anim_view);
        host.label = ViewFinder.findChildViewById(card, IdRes.event_status);
        return host;
    }

    /**
     * Until the network time is synced the countdown runs from the device's clock and shows
     * "Syncing time...".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof CountdownHost)) return;
        CountdownHost host = (CountdownHost) holder;
        // Rows after the banner shift back by one: with headerPosition 0, position 3 reads event
        // 2; without the banner, position 3 reads event 3.
        EventItem item = (EventItem) events.get(hasHeader() && position > headerPosition ? position - 1 : position);
        host.title.setText(item.category + " | " + item.title);
        host.homeTeam.setText(item.homeTeam);
        host.awayTeam.setText(item.awayTeam);
        host.date.setText(item.date);
        host.time.setText(DateUtils.formatTime12h(item.time));
        // Holders are reused, so the date, time and animation are reset on each bind in case a
        // live event left them hidden or running.
        host.date.setVisibility(View.VISIBLE);
        host.time.setVisibility(View.VISIBLE);
        host.animation.cancelAnimation();
        host.animation.setVisibility(View.GONE);
        host.itemView.setOnClickListener(new ActionClickListener(this, item, 1));
        host.itemView.setOnLongClickListener(new ActionLongClickListener(this, item, 1));

        // The old timer is cancelled and stateId moved on before a new countdown is scheduled for
        // this bind.
        CountdownHelper.cancelTimer(host);
        host.stateId++;
        Long serverTime = CountdownHelper.getServerTimeMillis();
        host.label.setText(serverTime == null ? "Syncing time..." : "");
        try {
            long start = CountdownHelper.parseEventMillis(item.date, item.time);
            // Remaining time is the start minus now, taken from server time when known: an event
            // at 20:00:00 read at 19:59:00 gets 60000 ms.
            CountdownHelper.scheduleCountdown(host, start, start - (serverTime != null ? serverTime : System.currentTimeMillis()), item);
        } catch (ParseException e) {
            // An unparsable date or time clears the label and schedules no countdown.
            host.label.setText("");
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CountdownHost) {
            // A recycled card stops its timer and moves stateId on, the same two steps a new bind
            // takes.
            CountdownHelper.cancelTimer((CountdownHost) holder);
            ((CountdownHost) holder).stateId++;
        }
    }
}
