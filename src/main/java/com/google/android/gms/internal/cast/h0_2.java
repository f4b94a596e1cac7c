package com.google.android.gms.internal.cast;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes call arguments: c a parcelable behind a presence flag, b an interface's binder.
 */
public final class h0_2 {
    public static void c(Parcel parcel, Parcelable value) {
        parcel.writeTypedObject(value, 0);
    }

    public static void b(Parcel parcel, IInterface value) {
        parcel.writeStrongInterface(value);
    }
}
