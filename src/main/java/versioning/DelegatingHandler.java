/*
 * Forwards callbacks from many unrelated interfaces to one stored target, whose type depends on
 * the interface being served: an InputStream for stream reads, a RecyclerView layout manager for
 * bounds, a video renderer for sink events, a cascading popup for menu hover, a sync callback for
 * loader results, and a StateCell, HashSet or settings source for the plain methods. Each method
 * casts target to the type it expects, so a handler built around one kind of target serves only
 * the matching methods. The StateCell methods treat a stored sentinel as null, and the HashSet
 * snapshot is what VersionSet appends to its fixed version list.
 */
package versioning;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import state.FinalState;
import state.IdleState;
import state.InitialState;
import state.State;
import state.VersionedState;

import androidx.media3.common.VideoSize;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.video.VideoSink;

import streams.EndOfStreamException;
import streams.StreamReader;

import kotlin.NoWhenBranchMatchedException;

import com.google.common.base.Function;
import com.google.common.collect.Maps;

import layout.BoundsCallback;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.util.SntpClient;

import maps.TransformedEntry;

import video.VideoRenderer;

import castdata.CastRequest;
import castdata.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import menu.CascadingPopup;
import menu.HoverRunnable;
import androidx.appcompat.view.menu.MenuBuilder;
import menu.ShownMenu;

import androidx.appcompat.widget.MenuItemHoverListener;

import castclient.CastServiceClient;
import castclient.CastServiceProxy;

import clients.ServiceClient;

import timing.SyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

import binder.RemoteCallbackStub;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import remote.ClientCall;

import flow.StateCell;

import flowstate.Sentinels;

import core.Settings;
import core.SettingsTransform;

import fallback.DefaultSettingsTransform;

import settingsjson.SettingsV3Transform;

import clock.TimeSource;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.concurrent.TaskRunner;

import okhttp3.internal.connection.RealConnectionPool;

import inject.ContextHolder;
import inject.InstanceProvider;

import components.ContextComponent;

public final class DelegatingHandler implements VideoSink.Listener, StreamReader, Function, BoundsCallback, Loader.Callback, ChipGroup.OnCheckedStateChangeListener, ClientCall, OnSuccessListener, InstanceProvider, MenuItemHoverListener {
    public static volatile DelegatingHandler instance;
    /**
     * Single delegate for every method; a method called on a handler whose target has another type
     * fails with ClassCastException.
     */
    public Object target;

    public DelegatingHandler(Object target) {
        super();
        this.target = target;
    }

    @Override
    public final void onLoadCompleted(Loader.Loadable loadable, long elapsedMs, long durationMs) {
        boolean synced;
        SyncCallback callback = (SyncCallback) this.target;
        // isInitialized reads the flag under SntpClient's lock, so this read is ordered with its
        // writers.
        synced = SntpClient.isInitialized();
        if (!synced) {
            callback.owner.onInitializationFailed(new IOException(new ConcurrentModificationException()));
        } else {
            callback.onSynced();
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize frameSize) {
    }

    /**
     * Sends two one-way transactions on the client's service: code 18 carries the request options
     * plus a fresh callback, and code 17 carries only a fresh callback. The task completes with
     * null right after both are sent, without waiting for either callback.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        TaskCompletionSource completion = (TaskCompletionSource) obj2;
        ServiceClient client = (CastServiceClient) obj;
        CastServiceProxy service = (CastServiceProxy) client.getService();
        RemoteCallbackStub callback = CastCalls.newCallback();
        RequestOptions options = ((CastRequest) this.target).options;
        Parcel parcel = service.obtainData();
        ParcelWriter.writeParcelable(parcel, options);
        ParcelWriter.writeInterface(parcel, callback);
        service.transactOneway(parcel, 18);
        CastServiceProxy service2 = (CastServiceProxy) client.getService();
        RemoteCallbackStub callback2 = CastCalls.newCallback();
        Parcel parcel2 = service2.obtainData();
        ParcelWriter.writeInterface(parcel2, callback2);
        service2.transactOneway(parcel2, 17);
        completion.setResult(null);
    }

    @Override
    public final Object apply(Object obj) {
        Maps.EntryTransformer transform = (Maps.EntryTransformer) this.target;
        Map.Entry entry = (Map.Entry) obj;
        // getClass() forces a NullPointerException here when the transformer is null, rather than
        // later inside TransformedEntry.
        transform.getClass();
        return new TransformedEntry(entry, transform);
    }

    @Override
    public final short readShort() throws IOException {
        // read() yields 0 to 255 or -1, so the returned short is never negative and end of stream
        // becomes EndOfStreamException.
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final void onSuccess(Object obj) {
        CastCalls.keepBundle("com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES", (Bundle) obj);
    }

    @Override
    public final void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        ShownMenu next;
        int index;
        CascadingPopup popup = (CascadingPopup) this.target;
        // A null token removes every pending callback, cancelling any earlier hover action.
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList shownMenus = popup.shownMenus;
        int size = shownMenus.size();
        int i = 0;
        // Finds the hovered menu's position by identity; index stays -1 when it is not among the
        // shown menus, and then nothing is posted.
        while (true) {
            if (i >= size) {
                index = -1;
                break;
            } else if (menu == ((ShownMenu) shownMenus.get(i)).menu) {
                index = i;
                break;
            } else {
                i++;
            }
        }
        if (index != -1) {
            int nextIndex = index + 1;
            // next is the submenu shown after the hovered one, or null when the hovered menu is
            // last.
            if (nextIndex < shownMenus.size()) {
                next = (ShownMenu) shownMenus.get(nextIndex);
            } else {
                next = null;
            }
            // Posted with menu as its token, 200 ms later, so onItemHoverExit(menu) can remove it
            // before it runs.
            popup.handler.postAtTime(new HoverRunnable(this, next, item, menu, 0), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public final void onFirstFrameRendered() {
        VideoRenderer renderer = (VideoRenderer) this.target;
        Surface surface = renderer.outputSurface;
        // Both the first-frame event and the flag depend on an output surface; without one the
        // callback is ignored.
        if (surface != null) {
            renderer.eventDispatcher.renderedFirstFrame(surface);
            renderer.firstFrameRendered = true;
        }
    }

    @Override
    public final int getFreeSpace() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        // Usable extent is the height minus bottom padding, e.g. 800 with padding 16 gives 784.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public final int getTopOffset(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Subtracts the top decoration and top margin from the view's top, e.g. top 100,
        // decoration 8, margin 4 gives 88.
        return view.getTop() - ((RecyclerView.LayoutManager) this.target).getTopDecorationHeight(view) - marginLayoutParams.topMargin;
    }

    @Override
    public final void onFrameDropped() {
        VideoRenderer renderer = (VideoRenderer) this.target;
        if (renderer.outputSurface != null) {
            // Counts one dropped frame only while a surface is attached.
            renderer.updateDroppedCounters(0, 1);
        }
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, List checkedIds) {
        ChipGroup chipGroup = (ChipGroup) this.target;
        if (chipGroup.isSingleSelection()) {
            chipGroup.getCheckedChipId();
            throw null;
        }
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        // Big-endian: the first byte forms the high half, so bytes 0x01 then 0x02 give 258. End of
        // stream on either byte throws.
        return (readShort() << 8) | readShort();
    }

    @Override
    public final void onFrameAvailableForRendering() {
        Renderer.WakeupListener wakeCallback = ((VideoRenderer) this.target).wakeCallback;
        if (wakeCallback != null) {
            wakeCallback.onWakeup();
        }
    }

    @Override
    public final int readFully(int length, byte[] buffer) throws IOException {
        int total = 0;
        int read = 0;
        // Loops because read may return fewer bytes than asked, requesting only the remainder into
        // the next free offset.
        while (total < length) {
            read = ((InputStream) this.target).read(buffer, total, length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        // Returns a partial count when the stream ends after some bytes. It throws only when the
        // first read already hit end of stream, and a zero length returns 0 without reading.
        if (total != 0 || read != -1) {
            return total;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final View getChildAt(int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    @Override
    public final int getChildCount() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingTop();
    }

    @Override
    public final int getBottomOffset(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Mirror of getTopOffset: bottom plus decoration plus margin, e.g. bottom 300, decoration
        // 8, margin 4 gives 312.
        return view.getBottom() + ((RecyclerView.LayoutManager) this.target).getBottomDecorationHeight(view) + marginLayoutParams.bottomMargin;
    }

    @Override
    public final Loader.LoadErrorAction onLoadError(Loader.Loadable loadable, long elapsedMs, long durationMs, IOException error, int errorCount) {
        ((SyncCallback) this.target).owner.onInitializationFailed(error);
        // Every load error is reported to the owner once and never retried.
        return Loader.DONT_RETRY;
    }

    @Override
    public final long skip(long count) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        // Negative counts skip nothing and return 0.
        if (count < 0) {
            return 0;
        }
        long remaining = count;
        while (remaining > 0) {
            long skipped = inputStream.skip(remaining);
            // When skip makes no progress, a single read tells a stalled stream (one byte
            // consumed) from end of stream (stop).
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
        // Bytes actually skipped, e.g. asking for 10 with 4 left returns 4.
        return count - remaining;
    }

    public final State getCurrentState() {
        StateCell cell = (StateCell) this.target;
        cell.getClass();
        Object state = StateCell.STATE_UPDATER.get(cell);
        // The cell stores a sentinel instead of null, so callers see null for an empty cell.
        if (state == Sentinels.NONE) {
            state = null;
        }
        return (State) state;
    }

    public final Set getSnapshot() {
        Set unmodifiableSet;
        HashSet hashSet = (HashSet) this.target;
        synchronized (hashSet) {
            // Only the wrapping is synchronized; the result is a read-only view backed by the set,
            // so later additions show through it.
            unmodifiableSet = Collections.unmodifiableSet(hashSet);
        }
        return unmodifiableSet;
    }

    public final Settings parseSettings(JSONObject json) throws JSONException {
        SettingsTransform transform;
        // getInt throws JSONException when the key is missing or not numeric, so no transform is
        // chosen then.
        int version = json.getInt("settings_version");
        // Only version 3 has a dedicated transform; any other number logs and falls back to
        // default values.
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            transform = new DefaultSettingsTransform();
        } else {
            transform = new SettingsV3Transform();
        }
        return transform.buildFromJson((TimeSource) this.target, json);
    }

    public final void updateState(State newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        StateCell cell = (StateCell) this.target;
        Object expected;
        Object update;
        // Retries until the cell accepts the merged state.
        do {
            cell.getClass();
            // update starts as the sentinel so that an empty cell or an unchanged null result
            // writes the sentinel, not null.
            update = Sentinels.NONE;
            expected = StateCell.STATE_UPDATER.get(cell);
            if (expected == update) {
                expected = null;
            }
            State current = (State) expected;
            // Merge rules: idle or initial states are replaced; a versioned state is replaced only
            // by a strictly higher generation; a final state is kept. A cell holding NONE matches
            // no case and throws NoWhenBranchMatchedException.
            boolean idle = current instanceof IdleState;
            if (!idle) {
                if (Intrinsics.areEqual(current, InitialState.INSTANCE)) {
                    current = newState;
                } else if (current instanceof VersionedState) {
                    // Example: stored generation 2 with new generation 3 is replaced; new
                    // generation 2 keeps the stored state, and the compare-and-set then writes the
                    // same object back.
                    if (newState.generation > current.generation) {
                        current = newState;
                    }
                } else if (!(current instanceof FinalState)) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                current = newState;
            }
            // The sentinel is restored as the expected value because the cell holds it, not null,
            // and compareAndSet compares by identity.
            if (expected == null) {
                expected = update;
            }
            if (current != null) {
                update = current;
            }
        } while (!cell.compareAndSet(expected, update));
    }

    public DelegatingHandler(int kind) {
        // kind selects the target: 4 gives a StateCell starting at InitialState, 5 a
        // SettingsV3Transform, 20 a RealConnectionPool on the default runner, and any other value
        // an empty HashSet.
        switch (kind) {
            case 4:
                this.target = new StateCell(InitialState.INSTANCE);
                return;
            case 5:
                this.target = new SettingsV3Transform();
                return;
            case 20:
                // The pool arguments are 5 and 5 minutes on the shared okhttp task runner.
                TimeUnit timeUnit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
                TaskRunner taskRunner = TaskRunner.INSTANCE;
                Intrinsics.checkNotNullParameter(taskRunner, "taskRunner");
                this.target = new RealConnectionPool(taskRunner, 5, 5L, timeUnit);
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    @Override
    public final void onLoadStarted(Loader.Loadable loadable, long elapsedMs, long durationMs, int retryCount) {
    }

    @Override
    public final void onLoadCanceled(Loader.Loadable loadable, long elapsedMs, long durationMs, boolean released) {
    }

    @Override
    public final Object get() {
        // Each call builds a new component from the holder's current context.
        Context context = (Context) ((ContextHolder) this.target).value;
        return new ContextComponent(context);
    }

    public DelegatingHandler() {
    }
}
