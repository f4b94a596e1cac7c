/*
 * Parcels a cast request's options as a single Bundle.
 */
package castdata;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options sent with a cast request.
 */
public final class RequestOptions implements Parcelable {
    public final Bundle extras;

    public RequestOptions(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the extras bundle is written; a describeContents value of 0 means no file
        // descriptors are carried.
        dest.writeBundle(extras);
    }
}
