/*
 * Keeps InitializationObserver entries and, when an ObservableFlag reports a change, walks every
 * entry in two passes, indices below 64 and then the rest. For each entry, while
 * TimeSyncService.initialized is false and any of three cached times in PreferenceStore is zero,
 * that entry's initializer is asked to initialize. clone copies the list so the copy and the
 * original do not share it.
 */
package app.state;

import android.util.Log;

import java.util.ArrayList;

import storage.PreferenceStore;
import timesync.InitializationObserver;
import timesync.TimeSyncService;

public final class ObserverList implements Cloneable {

    public ArrayList observers = new ArrayList();

    public int notifyDepth;

    public final synchronized void addObserver(InitializationObserver observer) {

        // Because isSlotCleared returns false for every index, an observer already in the list is
        // not added again.
        int index = observers.lastIndexOf(observer);

        if (index < 0 || isSlotCleared(index)) {

            observers.add(observer);
        }
    }

    public final void notifyRange(ObservableFlag observableFlag, int index, int length) {

        // Handles indices from index up to length minus one; the condition below is always met, so
        // each index is processed once.
        while (index < length) {

            if (index >= 64 || 0 == 0) {

                InitializationObserver observer = (InitializationObserver) observers.get(index);

                Log.v("g", "RealTime " + (TimeSyncService.initialized.value ? "is" : "is NOT") + " initialized.");

                if (!TimeSyncService.initialized.value) {

                    // An absent key reads as 0, which counts the same as a stored zero.
                    long cachedTime = PreferenceStore.preferences.getLong("ir.programmerplus.realtime.cached_time", 0L);
                    long cachedBootTime = PreferenceStore.preferences.getLong("ir.programmerplus.realtime.cached_boot_time", 0L);
                    long cachedDeviceUptime = PreferenceStore.preferences.getLong("ir.programmerplus.realtime.cached_device_uptime", 0L);

                    // Any missing cached value triggers a new initialization.
                    if (cachedTime == 0 || cachedBootTime == 0 || cachedDeviceUptime == 0) {

                        Log.d("g", "Cached data are unavailable. Try to reinitialize RealTime...");

                        observer.initializer.initialize();
                    }
                }

                index++;
            }
        }
    }

    public final synchronized void notifyChanged(ObservableFlag observableFlag) {

        notifyDepth++;

        int max = observers.size();

        // With 70 observers the passes cover 0 to 63 and 64 to 69; with 10 observers the second
        // call starts at 64, past the end, and does nothing.
        notifyRange(observableFlag, 0, Math.min(64, observers.size()));
        notifyRange(observableFlag, 64, max);

        --notifyDepth;
    }

    @Override
    public final Object clone() {

        synchronized (this) {

            ObserverList observerList = null;

            try {

                observerList = (ObserverList) super.clone();

                // The copy starts at depth zero with its own list, so later adds to it leave the
                // original unchanged, while the observer objects themselves stay shared.
                observerList.notifyDepth = 0;

                observerList.observers = new ArrayList();

                for (int i = 0, n = observers.size(); i < n; i++) {

                    if (!isSlotCleared(i)) {

                        observerList.observers.add(observers.get(i));
                    }
                }

            } catch (CloneNotSupportedException e) {

                e.printStackTrace();
            }

            return observerList;
        }
    }

    // No slot is ever marked as removed.
    public final boolean isSlotCleared(int index) {

        if (index < 64) {

            if (0L != 0) {

                return true;
            }

        } else {

            return false;
        }

        return false;
    }
}
