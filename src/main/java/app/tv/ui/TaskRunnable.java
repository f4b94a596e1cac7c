package app.tv.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.fendabex.live.activities.SplashActivity;
import com.fendabex.live.activities.TvActivity;
import com.fendabex.live.app.ProApplication;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import events.SportsFragment;

import app.ui.ChannelAdapter;
import app.ui.EventAdapter;
import events.MoreFragment;
import tvguide.Channel;
import tvguide.EventItem;

/** Runs one of several small tasks, chosen by taskType, on the given payload. */
public final class TaskRunnable implements Runnable {
    /**
     * taskType picks the case in run(): 0, 1, 10 or 11; any other value does nothing. The payload
     * must have the type that case casts it to, or run() throws ClassCastException.
     */
    public final int taskType;
    public final Object payload;

    public TaskRunnable(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                SplashActivity activity = (SplashActivity) this.payload;
                // Each retry bumps attempts and swaps the animation for the progress container.
                activity.attempts++;
                activity.finished = false;
                ((LinearLayout) activity.binding.errorLayout).setVisibility(View.VISIBLE);
                ((LottieAnimationView) activity.binding.loadingAnimation).setVisibility(View.GONE);
                return;
            }
            case 1:
                ((TvActivity) this.payload).exitPending = false;
                return;
            case 10: {
                MoreFragment fragment = (MoreFragment) this.payload;
                ProApplication app = fragment.app;
                List<Channel> channels = app.channels;
                // If channels is non-null, or eventList is null, this takes the channel path, and
                // both lists being null shows the empty text. The event path runs only when
                // channels is null and eventList is non-null.
                if (channels != null || app.eventList == null) {
                    if (channels == null) {
                        ((TextView) fragment.binding.first).setVisibility(View.VISIBLE);
                        ((ProgressBar) fragment.binding.second).setVisibility(View.GONE);
                        return;
                    } else if (fragment.getContext() != null) {
                        fragment.second.clear();
                        // The indices come back as a set, so no channel is visited twice.
                        // Playlists and the channel whose links equals currentName are dropped, so
                        // fewer than 24 can be shown, possibly none.
                        HashSet<Integer> indices = MoreFragment.randomIndices(channels.size(), 24);
                        String currentName = app.currentName;
                        Iterator<Integer> it = indices.iterator();
                        while (it.hasNext()) {
                            Channel channel = channels.get(it.next());
                            if (!channel.isPlaylist && !channel.links.equals(currentName)) {
                                fragment.second.add(channel);
                            }
                        }
                        if (fragment.second.isEmpty()) {
                            ((RecyclerView) fragment.binding.third).setVisibility(View.GONE);
                            ((TextView) fragment.binding.first).setVisibility(View.VISIBLE);
                        } else {
                            ChannelAdapter adapter = fragment.adapter;
                            // The adapter and grid layout manager are created only on the first
                            // fill. Later runs reuse the adapter through setChannels.
                            if (adapter == null) {
                                fragment.adapter = new ChannelAdapter(fragment.getContext(), fragment.second, null);
                                ((RecyclerView) fragment.binding.third).setAdapter(fragment.adapter);
                                ((RecyclerView) fragment.binding.third).setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));
                            } else {
                                adapter.setChannels(fragment.second);
                            }
                            ((RecyclerView) fragment.binding.third).setVisibility(View.VISIBLE);
                            ((TextView) fragment.binding.first).setVisibility(View.GONE);
                        }
                    }
                } else if (fragment.getContext() != null) {
                    fragment.first.clear();
                    // This takes up to 6 events, minus any whose title equals currentName.
                    HashSet<Integer> indices = MoreFragment.randomIndices(app.eventList.size(), 6);
                    String currentTitle = app.currentName;
                    Iterator<Integer> it = indices.iterator();
                    while (it.hasNext()) {
                        EventItem event = (EventItem) app.eventList.get(it.next());
                        if (!event.title.equals(currentTitle)) {
                            fragment.first.add(event);
                        }
                    }
                    if (fragment.first.isEmpty()) {
                        ((RecyclerView) fragment.binding.third).setVisibility(View.GONE);
                        ((TextView) fragment.binding.first).setVisibility(View.VISIBLE);
                    } else {
                        EventAdapter adapter = fragment.channelAdapter;
                        if (adapter == null) {
                            ProApplication application = fragment.app;
                            fragment.channelAdapter = new EventAdapter(fragment.getContext(), fragment.first, application.adsEnabled, application.vpnRequired);
                            ((RecyclerView) fragment.binding.third).setAdapter(fragment.channelAdapter);
                            ((RecyclerView) fragment.binding.third).setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                        } else {
                            ProApplication application = fragment.app;
                            adapter.update(application.adsEnabled, application.vpnRequired, fragment.first);
                        }
                        ((RecyclerView) fragment.binding.third).setVisibility(View.VISIBLE);
                        ((TextView) fragment.binding.first).setVisibility(View.GONE);
                    }
                }
                ((RecyclerView) fragment.binding.third).setVisibility(View.VISIBLE);
                ((ProgressBar) fragment.binding.second).setVisibility(View.GONE);
                return;
            }
            case 11: {
                SportsFragment fragment = (SportsFragment) this.payload;
                TabLayout tabs = (TabLayout) fragment.binding.tabLayout;
                // This always selects the tab at index 0.
                tabs.selectTab(tabs.getTabAt(0), true);
                return;
            }
        }
    }

}
