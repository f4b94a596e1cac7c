package binder;

import android.os.Binder;
import android.os.IInterface;

/**
 * The local end that a remote service calls back.
 */
public class RemoteCallbackStub extends Binder implements IInterface {
    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
