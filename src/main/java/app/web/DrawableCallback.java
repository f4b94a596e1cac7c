/*
 * Glide request listener that forwards a loaded drawable to an ImageLoadCallback on the UI thread,
 * and clears that image when loading fails.
 */
package app.web;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import tasks.UiTask;

import app.tv.ui.ImageLoadCallback;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableCallback implements RequestListener<Drawable> {

    public final ImageLoadCallback target;
    public final Activity activity;

    public DrawableCallback(ImageLoadCallback target, Activity activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
        // The UI update is posted to the activity's UI thread. Returning true tells Glide the
        // listener handled the resource, so Glide does not set it on its own target.
        activity.runOnUiThread(new UiTask(15, target, resource));
        return true;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
        // Returning false lets Glide go on to notify its target of the failure.
        target.setImage(null, false);
        return false;
    }
}
