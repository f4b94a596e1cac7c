package ee;

/**
 * Download priority.
 */
public enum g_2 {
    NORMAL
}
