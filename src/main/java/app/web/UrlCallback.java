/*
 * Single-method callback that receives a response text and a success flag.
 */
package app.web;

public interface UrlCallback {
    void onResult(String response, boolean success);
}
