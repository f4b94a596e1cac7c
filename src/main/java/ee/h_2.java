package ee;

/**
 * Order in which queued downloads are taken by priority.
 */
public enum h_2 {
    ASC
}
