package media;

import java.util.Map;

/**
 * Receives the stream address that a token reply or a web page resolved to, with the request
 * headers to play it with (null when there are none). Failures arrive as "http://error" or
 * "https://error" addresses.
 */
public interface UrlLoadCallback {
    void onUrlResolved(String url, Map<String, String> headers);
}
