package tasks;

import android.graphics.drawable.Drawable;

import app.tv.ui.ImageLoadCallback;

/**
 * Work run on the UI thread, picked by kind; 15 hands a loaded image to its target.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final ImageLoadCallback target;
    public final Drawable drawable;

    public UiTask(int kind, ImageLoadCallback target, Drawable drawable) {
        this.kind = kind;
        this.target = target;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        target.setImage(drawable, true);
    }
}
