package timesync.config;

/**
 * What enqueueing a download that already exists does.
 */
public enum EnqueueAction {
    UPDATE_ACCORDINGLY
}
