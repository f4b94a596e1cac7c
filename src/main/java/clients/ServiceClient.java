package clients;

/**
 * A client connected to a remote service.
 */
public abstract class ServiceClient {
    public abstract Object getService();
}
