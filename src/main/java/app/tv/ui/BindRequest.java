package app.tv.ui;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Stands in for Firebase Messaging's package-private WithinAppServiceConnection.BindRequest. */
public final class BindRequest {
    public Intent intent;
    public TaskCompletionSource<Void> taskCompletionSource;
}
