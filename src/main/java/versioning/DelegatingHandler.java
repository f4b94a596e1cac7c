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

import common.FrameSize;

import events.EventListener;

import streams.EndOfStreamException;
import streams.FragmentClickListener;
import streams.UnmatchedCaseException;

import transforms.Transformer;

import layout.BoundsCallback;
import layout.ItemLayoutParams;
import layout.ListLayoutManager;

import com.google.android.gms.internal.cast.h0_2;
import com.google.android.gms.internal.cast.y0_2;
import com.google.android.material.chip.ChipGroup;

import loading.LoadCallback;
import loading.LoadTaskRunner;
import loading.Loadable;
import loading.RetryAction;

import mapping.EntryFunction;

import maps.EntryTransform;
import maps.TransformedEntry;

import data.DataCallback;

import video.FrameListener;
import video.VideoRenderer;

import playback.WakeCallback;

import castdata.CastRequest;
import castdata.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuData;
import menu.MenuEntry;
import menu.ShownMenu;

import widget.MenuHoverListener;
import widget.SelectionCallback;
import widget.StateCallback;

import castclient.CastServiceClient;
import castclient.CastServiceProxy;

import clients.ServiceClient;

import timing.SyncCallback;

import sync.TimeSync;

import org.json.JSONException;
import org.json.JSONObject;

import binder.RemoteCallbackStub;

import tasks.SuccessListener;
import tasks.TaskCompletion;

import remote.ClientCall;

import flow.StateCell;

import flowstate.Sentinels;

import core.Settings;
import core.SettingsTransform;

import fallback.DefaultSettingsTransform;

import settingsjson.SettingsV3Transform;

import clock.TimeSource;

import checks.NullChecks;

import runner.TaskQueueRunner;

import pool.IdleConnectionPool;

import inject.ContextHolder;
import inject.InstanceProvider;

import components.ContextComponent;

/**
 * Each method casts target to the one type it serves, so calling a method that does not match the
 * constructed target throws ClassCastException.
 */
public final class DelegatingHandler implements EventListener, FragmentClickListener, Transformer, BoundsCallback, EntryFunction, LoadCallback, DataCallback, FrameListener, SelectionCallback, StateCallback, ClientCall, SuccessListener, InstanceProvider, MenuHoverListener {
    public static volatile DelegatingHandler instance;
    public Object target;

    public DelegatingHandler(Object target) {
        super();
        this.target = target;
    }

    @Override
    public final void onTransferComplete(Loadable loadable, long elapsedMs, long durationMs) {
        boolean synced;
        SyncCallback callback = (SyncCallback) this.target;
        // The flag is read under TimeSync.LOCK so this read is ordered with writers that hold the
        // same lock.
        synchronized (TimeSync.LOCK) {
            synced = TimeSync.synced;
        }
        // When not yet synced, the failure goes to the owner as an IOException wrapping a
        // ConcurrentModificationException rather than as a success.
        if (!synced) {
            callback.owner.onSyncFailed(new IOException(new ConcurrentModificationException()));
        } else {
            callback.onSynced();
        }
    }

    @Override
    public final void onEvent(FrameSize frameSize) {
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        TaskCompletion completion = (TaskCompletion) obj2;
        ServiceClient client = (CastServiceClient) obj;
        CastServiceProxy service = (CastServiceProxy) client.getService();
        RemoteCallbackStub callback = y0_2.i();
        RequestOptions options = ((CastRequest) this.target).options;
        // Two transactions are sent in order: code 18 carries the options and a callback, then
        // code 17 carries only a callback. The task completes with null only after both were sent.
        Parcel parcel = service.b0();
        h0_2.c(parcel, options);
        h0_2.b(parcel, callback);
        service.b1(parcel, 18);
        CastServiceProxy service2 = (CastServiceProxy) client.getService();
        RemoteCallbackStub callback2 = y0_2.i();
        Parcel parcel2 = service2.b0();
        h0_2.b(parcel2, callback2);
        service2.b1(parcel2, 17);
        completion.setResult((Object) null);
    }

    @Override
    public final Object apply(Object obj) {
        EntryTransform transform = (EntryTransform) this.target;
        Map.Entry entry = (Map.Entry) obj;
        // getClass makes a null transform throw NullPointerException here, before any entry is
        // built.
        transform.getClass();
        return new TransformedEntry(entry, transform);
    }

    @Override
    public final short readShort() throws IOException {
        int read = ((InputStream) this.target).read();
        // Reads a single byte, 0..255. End of stream becomes EndOfStreamException instead of -1.
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final void onResult(Object obj) {
        y0_2.g("com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES", (Bundle) obj);
    }

    @Override
    public final void onRouteSelected(MenuData menu, MenuEntry item) {
        ShownMenu next;
        int index;
        CascadingPopup popup = (CascadingPopup) this.target;
        // Drops all pending hover callbacks first, so at most the newest one fires.
        popup.handler.removeCallbacksAndMessages((Object) null);
        ArrayList arrayList = popup.shownMenus;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                index = -1;
                break;
            } else if (menu == ((ShownMenu) arrayList.get(i)).menu) {
                index = i;
                break;
            } else {
                i++;
            }
        }
        if (index != -1) {
            int nextIndex = index + 1;
            // next is the menu shown after the matched one, or null when the match is last.
            if (nextIndex < arrayList.size()) {
                next = (ShownMenu) arrayList.get(nextIndex);
            } else {
                next = null;
            }
            // Posted with menu as its token, 200 ms later, so cancelPending(menu) can remove it
            // before it runs.
            popup.handler.postAtTime(new HoverRunnable(this, next, item, menu, 0), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public final void clearSurface() {
        VideoRenderer renderer = (VideoRenderer) this.target;
        Surface surface = renderer.outputSurface;
        // First frame is reported only while an output surface exists.
        if (surface != null) {
            renderer.eventDispatcher.renderedFirstFrame(surface);
            renderer.firstFrameRendered = true;
        }
    }

    @Override
    public final int getFreeSpace() {
        ListLayoutManager layoutManager = (ListLayoutManager) this.target;
        // For example, a height of 1000 and a bottom padding of 40 give 960.
        return layoutManager.height - layoutManager.getBottomPadding();
    }

    @Override
    public final int getTopOffset(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Subtracts the item's top inset and top margin. For example, top 100, inset 8 and margin
        // 4 give 88.
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).insets.top - marginLayoutParams.topMargin;
    }

    @Override
    public final void resetPlayer() {
        VideoRenderer renderer = (VideoRenderer) this.target;
        if (renderer.outputSurface != null) {
            renderer.updateDroppedCounters(0, 1);
        }
    }

    @Override
    public final void onChipsChanged(ArrayList arrayList) {
        ChipGroup chipGroup = (ChipGroup) this.target;
        if (chipGroup.D.b) {
            chipGroup.getCheckedChipId();
            throw null;
        }
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        // Big-endian, first byte high. For example, bytes 0x12 then 0x34 give 0x1234 (4660). The
        // result stays within 0..65535.
        return (readShort() << 8) | readShort();
    }

    @Override
    public final void onFinish() {
        WakeCallback wakeCallback = ((VideoRenderer) this.target).wakeCallback;
        // Nothing is woken when no callback is set.
        if (wakeCallback != null) {
            wakeCallback.wake();
        }
    }

    @Override
    public final int readFully(int length, byte[] buffer) throws IOException {
        int total = 0;
        int read = 0;
        // Loops because read may return fewer bytes than asked. Stops early only at end of stream.
        while (total < length) {
            read = ((InputStream) this.target).read(buffer, total, length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        // Returns a short count if the stream ends after some bytes. Throws only when it ends
        // before any byte. A length of 0 returns 0 without reading.
        if (total != 0 || read != -1) {
            return total;
        }
        throw new EndOfStreamException();
    }

    @Override
    public final void cancelPending(MenuData menu, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final View getChildAt(int index) {
        return ((ListLayoutManager) this.target).getChild(index);
    }

    @Override
    public final int getChildCount() {
        return ((ListLayoutManager) this.target).getTopPadding();
    }

    @Override
    public final int getBottomOffset(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Adds the bottom inset and bottom margin, mirroring getTopOffset.
        return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).insets.bottom + marginLayoutParams.bottomMargin;
    }

    @Override
    public final RetryAction onFailure(Loadable loadable, long elapsedMs, long durationMs, IOException iOException, int errorCount) {
        ((SyncCallback) this.target).owner.onSyncFailed(iOException);
        // Each failure is reported once and the load is never retried.
        return LoadTaskRunner.DONT_RETRY;
    }

    @Override
    public final long skip(long count) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        // A negative count skips nothing.
        if (count < 0) {
            return 0;
        }
        long remaining = count;
        while (remaining > 0) {
            long skip = inputStream.skip(remaining);
            // skip may return 0 without being at end, so one byte is read to tell a stall from end
            // of stream. The result falls short of count only at end.
            if (skip <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skip = 1;
            }
            remaining -= skip;
        }
        return count - remaining;
    }

    public final State getCurrentState() {
        StateCell cell = (StateCell) this.target;
        cell.getClass();
        Object obj = StateCell.STATE_UPDATER.get(cell);
        // The cell stores Sentinels.NONE for "no state", and callers get null.
        if (obj == Sentinels.NONE) {
            obj = null;
        }
        return (State) obj;
    }

    public final Set getSnapshot() {
        Set unmodifiableSet;
        HashSet hashSet = (HashSet) this.target;
        // The wrapper is made under the set's lock, but it is a live view, not a copy. Later
        // changes show through it, and reading it happens outside the lock.
        synchronized (hashSet) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) this.target);
        }
        return unmodifiableSet;
    }

    public final Settings parseSettings(JSONObject json) throws JSONException {
        SettingsTransform transform;
        int version = json.getInt("settings_version");
        // Only version 3 has its own transform. Any other version logs and falls back to default
        // values. A missing key throws JSONException from getInt.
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
        NullChecks.checkParameter(newState, "newState");
        StateCell cell = (StateCell) this.target;
        Object expected;
        Object update;
        // Retries until the cell accepts the merged state.
        do {
            cell.getClass();
            update = Sentinels.NONE;
            expected = StateCell.STATE_UPDATER.get(cell);
            if (expected == update) {
                expected = null;
            }
            State current = (State) expected;
            // Merge rules: idle or initial states are replaced; a versioned state is replaced only
            // by a strictly higher generation; a final state is kept. A cell holding NONE matches
            // no case and throws UnmatchedCaseException.
            boolean idle = current instanceof IdleState;
            if (!idle) {
                if (NullChecks.areEqual(current, InitialState.INSTANCE)) {
                    current = newState;
                } else if (current instanceof VersionedState) {
                    if (newState.generation > current.generation) {
                        current = newState;
                    }
                } else if (!(current instanceof FinalState)) {
                    throw new UnmatchedCaseException(11);
                }
            } else {
                current = newState;
            }
            // The compare must use the raw value read from the cell, so null is mapped back to the
            // NONE sentinel.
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
        // SettingsV3Transform, 20 an IdleConnectionPool on the default runner, and any other value
        // an empty HashSet.
        switch (kind) {
            case 4:
                this.target = new StateCell(InitialState.INSTANCE);
                return;
            case 5:
                this.target = new SettingsV3Transform();
                return;
            case 20:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                NullChecks.checkParameter(timeUnit, "timeUnit");
                TaskQueueRunner taskRunner = TaskQueueRunner.DEFAULT;
                NullChecks.checkParameter(taskRunner, "taskRunner");
                this.target = new IdleConnectionPool(taskRunner);
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    @Override
    public final void onProgress(Loadable loadable, long elapsedMs, long durationMs, int retryCount) {
    }

    @Override
    public final void onCancel(Loadable loadable, long elapsedMs, long durationMs, boolean released) {
    }

    @Override
    public final Object get() {
        Context context = (Context) ((ContextHolder) this.target).value;
        // Builds a new component on every call.
        return new ContextComponent(context);
    }

    /**
     * target stays null, so any method that uses it throws NullPointerException.
     */
    public DelegatingHandler() {
    }
}
