package timesync.config;

/**
 * Order in which queued downloads are taken by priority.
 */
public enum PrioritySort {
    ASC
}
