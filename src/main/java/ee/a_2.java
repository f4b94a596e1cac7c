package ee;

/**
 * What enqueueing a download that already exists does.
 */
public enum a_2 {
    UPDATE_ACCORDINGLY
}
