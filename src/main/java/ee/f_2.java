package ee;

/**
 * Which networks a download may use; GLOBAL_OFF sets no global limit.
 */
public enum f_2 {
    ALL,
    GLOBAL_OFF
}
