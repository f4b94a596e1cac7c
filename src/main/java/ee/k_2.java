package ee;

/**
 * Download status; NONE is not yet queued.
 */
public enum k_2 {
    NONE
}
