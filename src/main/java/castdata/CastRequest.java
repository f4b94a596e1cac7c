package castdata;

/**
 * A request to the cast service.
 */
public final class CastRequest {
    public final RequestOptions options;

    public CastRequest(RequestOptions options) {
        this.options = options;
    }
}
