package timesync;

/**
 * Watches TimeSyncService.initialized: ObserverList runs the initializer again when the flag
 * turns false and no fetched time is kept.
 */
public final class InitializationObserver {
    public final TimeSyncService initializer;

    public InitializationObserver(TimeSyncService initializer) {
        this.initializer = initializer;
    }
}
