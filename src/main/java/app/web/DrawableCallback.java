package app.web;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import tasks.UiTask;

import app.tv.ui.ImageLoadCallback;

import callbacks.ResourceCallback;

import errors.LoadError;

public final class DrawableCallback implements ResourceCallback {

    public final ImageLoadCallback target;
    public final Activity activity;

    public DrawableCallback(ImageLoadCallback target, Activity activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final boolean onReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        activity.runOnUiThread(new UiTask(15, target, drawable));
        return true;
    }

    @Override
    public final void onFailed(LoadError loadError) {
        target.setImage(null, false);
    }
}
