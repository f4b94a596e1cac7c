/*
 * Turns a response text into a URL plus optional headers and hands them to a UrlLoadCallback. The
 * mode picks the decoding. Mode 0 tries a plain JSON field first and falls back to a
 * reversed-Base64, letter-shifted payload. Any other mode accepts only the plain JSON field.
 * Failures go through the same callback with an error URL and null headers, so each onResult path
 * ends in one onUrlResolved call.
 */
package app.web;

import android.util.Base64;

import java.util.HashMap;

import media.UrlLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class DecodingUrlCallback implements UrlCallback {
    /**
     * Selects the branch in onResult: 0 enables the encoded fallback, and any other value uses
     * plain JSON only.
     */
    public final int mode;
    public final UrlLoadCallback callback;
    /**
     * Name of the JSON field that holds the URL in both the plain and the decoded payload.
     */
    public final String key;
    /**
     * Passed on with the URL only when the URL contains no pipe character.
     */
    public final HashMap headers;

    public DecodingUrlCallback(UrlLoadCallback callback, String key, HashMap headers, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.key = key;
        this.headers = headers;
    }

    @Override
    public final void onResult(String response, boolean success) {
        String resolvedUrl = null;
        HashMap resultHeaders = null;
        switch (this.mode) {
            case 0:
                String urlKey = this.key;
                UrlLoadCallback target = this.callback;
                // An unsuccessful request skips parsing and reports an error URL with no headers.
                if (!success) {
                    target.onUrlResolved("http://error", null);
                    return;
                }
                String url = null;
                try {
                    // A missing key or non-JSON text throws here, which leaves url null and
                    // triggers the fallback.
                    url = new JSONObject(response).getString(urlKey);
                } catch (JSONException ignored) {
                }

                if (url == null) {
                    // Fallback: reversed Base64 of "shift|text", where text is Caesar-shifted JSON.
                    try {
                        String reversed = new StringBuilder(response).reverse().toString();
                        // The limit of 2 splits at the first pipe only, so the shifted text may
                        // itself contain pipes. A payload with no pipe makes split[1] throw, and
                        // the outer catch handles that.
                        String[] split = new String(Base64.decode(reversed, Base64.DEFAULT)).split("\\|", 2);
                        int shift = Integer.parseInt(split[0]);
                        String shifted = split[1];
                        StringBuilder sb = new StringBuilder();
                        for (char c : shifted.toCharArray()) {
                            if (Character.isLetter(c)) {
                                // Each letter moves back by shift within its own case and wraps
                                // around. With shift 3, 'd' gives (3-3+26)%26 = 0, which is 'a',
                                // and 'b' gives (1-3+26)%26 = 24, which is 'y'. Non-letters pass
                                // through unchanged.
                                int base = Character.isUpperCase(c) ? 65 : 97;
                                sb.append((char) ((((c - base) - shift) + 26) % 26 + base));
                            } else {
                                sb.append(c);
                            }
                        }
                        try {
                            resolvedUrl = new JSONObject(sb.toString()).getString(urlKey);
                        } catch (JSONException ignored) {
                        }
                        if (resolvedUrl == null) {
                            resolvedUrl = "https://error";
                        }
                    } catch (Exception e) {
                        // Any decoding failure still yields a non-null URL built from the
                        // exception message.
                        resolvedUrl = "https://" + e.getMessage();
                    }
                    url = resolvedUrl;
                }
                // URLs containing a pipe get null headers; all others get the stored headers.
                if (!url.contains("|")) {
                    resultHeaders = this.headers;
                }
                target.onUrlResolved(url, resultHeaders);
                return;
            default:
                String jsonKey = this.key;
                UrlLoadCallback listener = this.callback;
                if (!success) {
                    listener.onUrlResolved("http://error", null);
                    return;
                }
                try {
                    resolvedUrl = new JSONObject(response).getString(jsonKey);
                } catch (JSONException ignored) {
                }
                // Unlike mode 0 there is no fallback, so a response without the key reports an
                // error URL.
                if (resolvedUrl == null) {
                    listener.onUrlResolved("https://error", null);
                    return;
                }

                if (!resolvedUrl.contains("|")) {
                    resultHeaders = this.headers;
                }

                this.callback.onUrlResolved(resolvedUrl, resultHeaders);
        }
    }
}
