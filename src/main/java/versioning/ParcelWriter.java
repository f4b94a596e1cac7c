package versioning;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes call arguments: writeParcelable a parcelable behind a presence flag, writeInterface an
 * interface's binder.
 */
public final class ParcelWriter {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        parcel.writeTypedObject(value, 0);
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongInterface(value);
    }
}
