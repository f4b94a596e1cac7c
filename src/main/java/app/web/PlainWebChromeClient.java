/*
 * WebChromeClient with no overrides, so every callback keeps its default behavior.
 */
package app.web;

import android.webkit.WebChromeClient;

public final class PlainWebChromeClient extends WebChromeClient {

}
