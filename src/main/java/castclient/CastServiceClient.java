package castclient;

import clients.ServiceClient;

/**
 * A client connected to the cast service.
 */
public final class CastServiceClient extends ServiceClient {
    public final CastServiceProxy service;

    public CastServiceClient(CastServiceProxy service) {
        this.service = service;
    }

    @Override
    public Object getService() {
        return service;
    }
}
