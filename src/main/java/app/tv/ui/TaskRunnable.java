package app.tv.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.fendabex.live.activities.SplashActivity;
import com.fendabex.live.activities.TvActivity;
import com.fendabex.live.app.ProApplication;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import events.SportsFragment;

import app.ui.ChannelAdapter;
import app.ui.EventAdapter;
import util.ViewTask;
import events.MoreFragment;
import tvguide.Channel;
import tvguide.EventItem;

/** Runs one of several small tasks, chosen by taskType, on the given payload. */
public final class TaskRunnable implements Runnable {
    /**
     * taskType picks the case in run(), and any value without a case falls to the TextInputLayout
     * default. The payload must have the type that case casts it to, or run() throws
     * ClassCastException.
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
            case 3:
                ((fg.a_2) this.payload).a();
                return;
            case 4: {
                ViewTask task = (ViewTask) this.payload;
                oa.c_2 listener = (oa.c_2) task.listener;
                if (listener != null) {
                    listener.b((oa.b_2) task.item, (View) task.view, true);
                    return;
                }
                return;
            }
            case 5: {
                q2.d_2 callback = (q2.d_2) this.payload;
                // y makes this run at most once. The removal from z.I and the flag happen even
                // when x is null, so a second post is a no-op.
                if (!callback.y) {
                    DrmSession listener = callback.x;
                    if (listener != null) {
                        listener.release(callback.w);
                    }
                    callback.z.I.remove(callback);
                    callback.y = true;
                    return;
                }
                return;
            }
            case 6:
                ((DrmSession) this.payload).release(null);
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
                        fragment.channels.clear();
                        // The indices come back as a set, so no channel is visited twice.
                        // Playlists and the channel whose links equals currentName are dropped, so
                        // fewer than 24 can be shown, possibly none.
                        HashSet<Integer> indices = MoreFragment.randomIndices(channels.size(), 24);
                        String currentName = app.currentName;
                        Iterator<Integer> it = indices.iterator();
                        while (it.hasNext()) {
                            Channel channel = channels.get(it.next());
                            if (!channel.isPlaylist && !channel.links.equals(currentName)) {
                                fragment.channels.add(channel);
                            }
                        }
                        if (fragment.channels.isEmpty()) {
                            ((RecyclerView) fragment.binding.third).setVisibility(View.GONE);
                            ((TextView) fragment.binding.first).setVisibility(View.VISIBLE);
                        } else {
                            ChannelAdapter adapter = fragment.channelAdapter;
                            // The adapter and grid layout manager are created only on the first
                            // fill. Later runs reuse the adapter through setChannels.
                            if (adapter == null) {
                                fragment.channelAdapter = new ChannelAdapter(fragment.getContext(), fragment.channels, null);
                                ((RecyclerView) fragment.binding.third).setAdapter(fragment.channelAdapter);
                                ((RecyclerView) fragment.binding.third).setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));
                            } else {
                                adapter.setChannels(fragment.channels);
                            }
                            ((RecyclerView) fragment.binding.third).setVisibility(View.VISIBLE);
                            ((TextView) fragment.binding.first).setVisibility(View.GONE);
                        }
                    }
                } else if (fragment.getContext() != null) {
                    fragment.events.clear();
                    // This takes up to 6 events, minus any whose title equals currentName.
                    HashSet<Integer> indices = MoreFragment.randomIndices(app.eventList.size(), 6);
                    String currentTitle = app.currentName;
                    Iterator<Integer> it = indices.iterator();
                    while (it.hasNext()) {
                        EventItem event = (EventItem) app.eventList.get(it.next());
                        if (!event.title.equals(currentTitle)) {
                            fragment.events.add(event);
                        }
                    }
                    if (fragment.events.isEmpty()) {
                        ((RecyclerView) fragment.binding.third).setVisibility(View.GONE);
                        ((TextView) fragment.binding.first).setVisibility(View.VISIBLE);
                    } else {
                        EventAdapter adapter = fragment.eventAdapter;
                        if (adapter == null) {
                            ProApplication application = fragment.app;
                            fragment.eventAdapter = new EventAdapter(fragment.getContext(), fragment.events, application.adsEnabled, application.vpnRequired);
                            ((RecyclerView) fragment.binding.third).setAdapter(fragment.eventAdapter);
                            ((RecyclerView) fragment.binding.third).setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                        } else {
                            ProApplication application = fragment.app;
                            adapter.update(application.adsEnabled, application.vpnRequired, fragment.events);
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
            case 12: {
                u2.g_2 tracker = (u2.g_2) this.payload;
                // The count changes only under tracker.a's monitor and only while m is false.
                // Going from 1 to 0 calls a(). Going from 0 to -1 passes an IllegalStateException
                // to c() instead.
                synchronized (tracker.a) {
                    if (!tracker.m) {
                        tracker.l--;
                        if (tracker.l <= 0) {
                            if (tracker.l < 0) {
                                tracker.c(new IllegalStateException());
                            } else {
                                tracker.a();
                            }
                        }
                    }
                }
                return;
            }
            case 13:
                ((u4.d_2) this.payload).m();
                return;
            case 14:
                ((u4.g_2) this.payload).n = -1;
                return;
            case 15:
                ((u4.w_2) this.payload).a();
                return;
            case 17:
                ((x2.c_2) this.payload).x();
                return;
            case 18:
                fe.c_2 binding = (fe.c_2) this.payload;
                // The join iterates A while holding A's monitor, so writers that lock A cannot
                // change the deque mid-iteration. commit() writes synchronously on this thread.
                synchronized (binding.A) {
                    ((SharedPreferences) binding.x).edit()
                            .putString((String) binding.y, getItemString(binding))
                            .commit();
                }
                return;
            case 19: {
                yc.z_2 handler = (yc.z_2) this.payload;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + handler.a.getAction() + " finishing.");
                handler.b.trySetResult(null);
                return;
            }
            case 21:
                ((za.d_2) this.payload).s(true);
                return;
            case 22: {
                za.k_2 controller = (za.k_2) this.payload;
                // The popup state is read once, so s() and m always see the same value.
                boolean showing = controller.h.isPopupShowing();
                controller.s(showing);
                controller.m = showing;
                return;
            }
            default:
                ((TextInputLayout) this.payload).getEditText().requestLayout();
        }
    }

    // Joins the queued items, each one followed by the separator.
    private String getItemString(fe.c_2 binding) {
        // Every item, including the last, gets a trailing separator. For example, "a" and "b" with
        // "," give "a,b,", and an empty deque gives "".
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = ((ArrayDeque<String>) binding.A).iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            sb.append((String) binding.z);
        }
        return sb.toString();
    }
}
