/*
 * Callback taking two strings, a link type and a quality.
 */
package app.dialogs;

public interface StringPairCallback {
    void accept(String linkType, String quality);
}
