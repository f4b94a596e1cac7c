package castclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends one-way calls to the cast service: obtainData starts a call's data, transactOneway sends it
 * under a code.
 */
public final class CastServiceProxy {
    public final IBinder remote;
    public final String descriptor;

    public CastServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public void transactOneway(Parcel data, int code) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
