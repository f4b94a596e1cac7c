package clock;

/**
 * The current wall-clock time.
 */
public interface TimeSource {
    long getCurrentTimeMillis();
}
