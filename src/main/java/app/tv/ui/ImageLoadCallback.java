package app.tv.ui;

import android.graphics.drawable.Drawable;

/**
 * Receives an image that finished loading, or null when it failed.
 */
public interface ImageLoadCallback {
    void setImage(Drawable drawable, boolean loaded);
}
