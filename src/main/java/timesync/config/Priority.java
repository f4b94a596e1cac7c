package timesync.config;

/**
 * Download priority.
 */
public enum Priority {
    NORMAL
}
