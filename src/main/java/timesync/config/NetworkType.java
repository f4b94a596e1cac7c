package timesync.config;

/**
 * Which networks a download may use; GLOBAL_OFF sets no global limit.
 */
public enum NetworkType {
    ALL,
    GLOBAL_OFF
}
