package remote;

/**
 * A call run against a connected service client; it completes the given task.
 */
public interface ClientCall {
    void accept(Object client, Object completion);
}
