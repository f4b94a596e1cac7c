/*
 * Runs one small deferred job, picked by an integer code, so a single Runnable type can be posted
 * for many unrelated tasks. These include showing the splash error state, clearing an exit flag,
 * releasing DRM sessions, counting down codec flushes, refilling a fragment with random channel or
 * event suggestions, writing a queue to SharedPreferences and several UI nudges. The code and
 * payload are fixed at construction. run() casts the payload to the type its case expects, does
 * that case's work and returns. Instances keep no state besides these two values, so they can be
 * reposted freely.
 */
package app.tv.ui;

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
    /**
     * run() dereferences this in every case without a null check, so it must be non-null as well
     * as of the matching type.
     */
    public final Object payload;

    /**
     * Nothing is checked here, so a code paired with the wrong payload type fails only later, when
     * run() executes.
     */
    public TaskRunnable(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case returns after its own work, so no case falls through into the next one.
        switch (this.taskType) {
            case 0: {
                SplashActivity activity = (SplashActivity) this.payload;
                // Counts one more attempt and clears finished before swapping the loading
                // animation for the error layout.
                activity.attempts++;
                activity.finished = false;
                ((LinearLayout) activity.binding.errorLayout).setVisibility(View.VISIBLE);
                ((LottieAnimationView) activity.binding.loadingAnimation).setVisibility(View.GONE);
                return;
            }
            // Only exitPending is cleared. No view or other activity field changes.
            case 1:
                ((TvActivity) this.payload).exitPending = false;
                return;
            case 3:
                ((LibraryTask) this.payload).a();
                return;
            case 4: {
                // The listener is optional. When it is null the task is dropped without effect;
                // otherwise the item and view go to b() with true as the third argument.
                ViewTask task = (ViewTask) this.payload;
                ItemViewListener listener = (ItemViewListener) task.listener;
                if (listener != null) {
                    listener.b((ListenerItem) task.item, (View) task.view, true);
                    return;
                }
                return;
            }
            case 5: {
                PreacquiredSessionReference reference = (PreacquiredSessionReference) this.payload;
                // released makes this run at most once. The removal from manager.references and the flag happen even
                // when session is null, so a second post is a no-op.
                if (!reference.released) {
                    DrmSession session = reference.session;
                    if (session != null) {
                        session.release(reference.eventDispatcher);
                    }
                    reference.manager.references.remove(reference);
                    reference.released = true;
                    return;
                }
                return;
            }
            // Unlike case 5 there is no released flag here, so each run calls release once more,
            // and it passes a null event dispatcher.
            case 6:
                ((DrmSession) this.payload).release(null);
                return;
            case 10: {
                MoreFragment fragment = (MoreFragment) this.payload;
                ProApplication app = fragment.app;
                List<Channel> channels = app.channels;
                // Channels take priority: the event branch runs only when channels is null and
                // eventList is non-null. When both are null the empty text is shown, the spinner
                // hidden and the method returns early.
                if (channels != null || app.eventList == null) {
                    if (channels == null) {
                        ((TextView) fragment.binding.first).setVisibility(View.VISIBLE);
                        ((ProgressBar) fragment.binding.second).setVisibility(View.GONE);
                        return;
                    } else if (fragment.getContext() != null) {
                        fragment.channels.clear();
                        // The indices arrive as a HashSet, so each channel is visited at most
                        // once, in the set's iteration order rather than list order.
                        HashSet<Integer> indices = MoreFragment.randomIndices(channels.size(), 24);
                        String currentName = app.currentName;
                        Iterator<Integer> it = indices.iterator();
                        while (it.hasNext()) {
                            Channel channel = channels.get(it.next());
                            // Playlist entries and the channel whose links equal currentName are
                            // skipped, so the grid can end up with fewer entries than indices
                            // drawn, or none.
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
                    // Events use the same sampling with 6 indices. An event whose title equals
                    // currentName is left out, and they are shown in a vertical list instead of a
                    // 3-column grid.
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
                            // The event adapter also takes the ad and VPN flags. Later runs pass
                            // the current flag values through update() together with the new list.
                            fragment.eventAdapter = new EventAdapter(fragment.getContext(), fragment.events, app.adsEnabled, app.vpnRequired);
                            ((RecyclerView) fragment.binding.third).setAdapter(fragment.eventAdapter);
                            ((RecyclerView) fragment.binding.third).setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                        } else {
                            adapter.update(app.adsEnabled, app.vpnRequired, fragment.events);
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
                // Selects the first tab and moves the tab indicator with it.
                TabLayout tabs = (TabLayout) fragment.binding.tabLayout;
                tabs.selectTab(tabs.getTabAt(0), true);
                return;
            }
            case 12: {
                AsynchronousMediaCodecCallback callback = (AsynchronousMediaCodecCallback) this.payload;
                // The count changes only under callback.lock's monitor and only while shutDown is false.
                // Going from 1 to 0 calls flushInternal(). Going from 0 to -1 passes an IllegalStateException
                // to setInternalException() instead.
                synchronized (callback.lock) {
                    if (!callback.shutDown) {
                        callback.pendingFlushCount--;
                        // Example: with pendingFlushCount at 2 this run leaves 1 and does nothing
                        // more; the next run brings it to 0 and calls flushInternal().
                        if (callback.pendingFlushCount <= 0) {
                            if (callback.pendingFlushCount < 0) {
                                callback.setInternalException(new IllegalStateException());
                            } else {
                                callback.flushInternal();
                            }
                        }
                    }
                }
                return;
            }
            case 13:
                ((MediaRouterTask) this.payload).m();
                return;
            case 14:
                ((MediaRouterState) this.payload).n = -1;
                return;
            case 15:
                ((MediaRouterAction) this.payload).a();
                return;
            case 17:
                ((PlayerTask) this.payload).x();
                return;
            case 18:
                SharedPreferencesQueue preferencesQueue = (SharedPreferencesQueue) this.payload;
                // The join iterates queue while holding queue's monitor, so writers that lock queue cannot
                // change the deque mid-iteration. commit() writes synchronously on this thread.
                synchronized (preferencesQueue.queue) {
                    // The whole queue is rewritten under one key on every run, replacing the
                    // previous value rather than appending to it.
                    preferencesQueue.preferences.edit()
                            .putString(preferencesQueue.key, getItemString(preferencesQueue))
                            .commit();
                }
                return;
            case 19: {
                BindRequest request = (BindRequest) this.payload;
                // Logs the intent's action, then completes the task with a null result.
                // trySetResult does nothing if the task is already complete, so a late normal
                // finish and this timeout never both set it.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                request.taskCompletionSource.trySetResult(null);
                return;
            }
            case 21:
                ((EndIconDelegate) this.payload).s(true);
                return;
            case 22: {
                DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) this.payload;
                // The popup state is read once, so setEndIconChecked() and popupShowing always see the same value.
                boolean showing = delegate.autoCompleteTextView.isPopupShowing();
                // The end icon's checked state and the stored flag follow whether the dropdown
                // popup is open at this moment.
                delegate.setEndIconChecked(showing);
                delegate.popupShowing = showing;
                return;
            }
            default:
                ((TextInputLayout) this.payload).getEditText().requestLayout();
        }
    }

    // Joins the queued items, each one followed by the separator.
    private String getItemString(SharedPreferencesQueue preferencesQueue) {
        // Example: items a and b with separator ; give a;b; with a trailing separator, and an
        // empty queue gives a zero-length string. Callers hold the queue's monitor while this
        // iterates, as case 18 does.
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = preferencesQueue.queue.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            sb.append(preferencesQueue.separator);
        }
        return sb.toString();
    }
}
