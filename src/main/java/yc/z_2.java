package yc;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Stands in for Firebase Messaging's package-private WithinAppServiceConnection.BindRequest. */
public final class z_2 {
    public Intent a;
    public TaskCompletionSource<Void> b;
}
