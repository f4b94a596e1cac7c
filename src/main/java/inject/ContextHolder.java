package inject;

/**
 * Holds the application context for the components built from it.
 */
public final class ContextHolder {
    public final Object value;

    public ContextHolder(Object value) {
        this.value = value;
    }
}
