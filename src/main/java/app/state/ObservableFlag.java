/*
 * Holds one boolean that notifies its owning ObserverList when setValue changes it, and writes
 * itself to a Parcel as an int.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ObservableFlag extends BaseState implements Parcelable, Serializable {

    public boolean value;

    public ObservableFlag() {

        super(0);
    }

    /**
     * Notifies only on a real change: from false, setValue(true) stores true and calls
     * notifyChanged, while a second setValue(true) does nothing. The owner is read under this
     * object's lock but notified outside it, and with no owner the new value is simply kept.
     */
    public final void setValue(boolean value) {

        if (value != this.value) {

            this.value = value;

            ObserverList owner;

            synchronized (this) {

                if ((owner = this.owner) == null) {

                    return;
                }
            }

            owner.notifyChanged(this);
        }
    }

    @Override
    public final int describeContents() {

        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // Writes 1 for true and 0 for false; createFromParcel turns only 1 back into true.
        parcel.writeInt(value ? 1 : 0);
    }

    public static final Creator<ObservableFlag> CREATOR = new Creator<ObservableFlag>() {
        @Override
        public ObservableFlag createFromParcel(Parcel parcel) {
            ObservableFlag flag = new ObservableFlag();
            flag.value = parcel.readInt() == 1;
            return flag;
        }

        @Override
        public ObservableFlag[] newArray(int size) {
            return new ObservableFlag[size];
        }
    };
}
