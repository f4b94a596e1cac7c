/*
 * Every index builds a StreamSource, because createFromParcel never reads index.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import tvguide.StreamSource;

/**
 * The app's Parcelable creator, picked by index; 25 reads a StreamSource in the order
 * StreamSource.writeToParcel writes it.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int index;

    public IndexedCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        StreamSource source = new StreamSource();
        // The five strings and the final int must be read in exactly the order they were written.
        source.name = in.readString();
        source.link = in.readString();
        source.apiUrl = in.readString();
        source.tokenApi = in.readString();
        source.audio = in.readString();
        source.scheme = in.readInt();
        return source;
    }

    @Override
    public Object[] newArray(int size) {
        return new StreamSource[size];
    }
}
