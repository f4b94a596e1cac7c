package ee;

/**
 * Download error; NONE is no error.
 */
public enum b_2 {
    NONE
}
