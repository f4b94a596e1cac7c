package app.tv.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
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

import app.ui.ChannelGridAdapter;
import app.ui.EventAdapter;
import util.ViewTask;
import events.MoreFragment;
import tvguide.Channel;
import tvguide.EventItem;

/** Runs one of several small tasks, chosen by taskType, on the given payload. */
public final class TaskRunnable implements Runnable {
    /**
     * taskType picks the case in run(), and any value outside 0 to 22 falls to the TextInputLayout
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
                ((LinearLayout) activity.binding.progressContainer).setVisibility(View.VISIBLE);
                ((LottieAnimationView) activity.binding.animationView).setVisibility(View.GONE);
                return;
            }
            case 1:
                ((TvActivity) this.payload).exitPending = false;
                return;
            case 2: {
                o1.t_2 state = (o1.t_2) this.payload;
                o1.t0_2 host = state.m0;
                Bundle bundle = state.z;
                host.A.w(bundle);
                // z is cleared after being handed to w(), so the same bundle is never applied
                // twice.
                state.z = null;
                return;
            }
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
                    q2.g_2 listener = callback.x;
                    if (listener != null) {
                        listener.d(callback.w);
                    }
                    callback.z.I.remove(callback);
                    callback.y = true;
                    return;
                }
                return;
            }
            case 6:
                ((q2.b_2) this.payload).d(null);
                return;
            case 7:
                ((m.p_2) this.payload).M();
                return;
            case 8:
                ((DefaultTimeBar) this.payload).d(false);
                return;
            case 9:
                ((s4.m_2) this.payload).o();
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
                        ((TextView) fragment.binding.emptyText).setVisibility(View.VISIBLE);
                        ((ProgressBar) fragment.binding.progress).setVisibility(View.GONE);
                        return;
                    } else if (fragment.i() != null) {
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
                            ((RecyclerView) fragment.binding.recycler).setVisibility(View.GONE);
                            ((TextView) fragment.binding.emptyText).setVisibility(View.VISIBLE);
                        } else {
                            ChannelGridAdapter adapter = fragment.adapter;
                            // The adapter and grid layout manager are created only on the first
                            // fill. Later runs reuse the adapter through updateItems.
                            if (adapter == null) {
                                fragment.adapter = new ChannelGridAdapter(fragment.i(), fragment.second, null);
                                ((RecyclerView) fragment.binding.recycler).setAdapter(fragment.adapter);
                                ((RecyclerView) fragment.binding.recycler).setLayoutManager(new GridLayoutManager(3));
                            } else {
                                adapter.updateItems(fragment.second);
                            }
                            ((RecyclerView) fragment.binding.recycler).setVisibility(View.VISIBLE);
                            ((TextView) fragment.binding.emptyText).setVisibility(View.GONE);
                        }
                    }
                } else if (fragment.i() != null) {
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
                        ((RecyclerView) fragment.binding.recycler).setVisibility(View.GONE);
                        ((TextView) fragment.binding.emptyText).setVisibility(View.VISIBLE);
                    } else {
                        EventAdapter adapter = fragment.channelAdapter;
                        if (adapter == null) {
                            ProApplication application = fragment.app;
                            fragment.channelAdapter = new EventAdapter(fragment.i(), fragment.first, application.eventConfig, application.eventOptions);
                            ((RecyclerView) fragment.binding.recycler).setAdapter(fragment.channelAdapter);
                            ((RecyclerView) fragment.binding.recycler).setLayoutManager(new LinearLayoutManager(1));
                        } else {
                            ProApplication application = fragment.app;
                            adapter.updateEvents(application.eventConfig, application.eventOptions, fragment.first);
                        }
                        ((RecyclerView) fragment.binding.recycler).setVisibility(View.VISIBLE);
                        ((TextView) fragment.binding.emptyText).setVisibility(View.GONE);
                    }
                }
                ((RecyclerView) fragment.binding.recycler).setVisibility(View.VISIBLE);
                ((ProgressBar) fragment.binding.progress).setVisibility(View.GONE);
                return;
            }
            case 11: {
                SportsFragment fragment = (SportsFragment) this.payload;
                TabLayout tabs = (TabLayout) fragment.binding.tabLayout;
                // This always selects the tab at index 0.
                tabs.k(tabs.g(0), true);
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
            case 16: {
                aa.i task = (aa.i) this.payload;
                task.b = false;
                SideSheetBehavior<? extends View> behavior = (SideSheetBehavior) task.e;
                y0.d_2 helper = behavior.E;
                // b is cleared first. With E present and g() true, c is applied through c().
                // Otherwise x() runs only when D is 2, and every other state is left as is.
                if (helper != null && helper.g()) {
                    task.c(task.c);
                    return;
                } else if (behavior.D == 2) {
                    behavior.x(task.c);
                    return;
                } else {
                    return;
                }
            }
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
                handler.b.d(null);
                return;
            }
            case 20: {
                u1.e_2 provider = (u1.e_2) this.payload;
                b8.c_2 store = (b8.c_2) provider.A;
                PlaylistClickListener listener = new PlaylistClickListener(26, provider);
                ((a8.k_2) store).w(listener);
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
                ((TextInputLayout) this.payload).A.requestLayout();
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
