/*
 * Base for the receiving side of a binder. The constructor attaches this object under the
 * descriptor, so queryLocalInterface finds it directly within the same process. onTransact checks
 * each call's interface token before handing the call to the subclass.
 */
package internalapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving end of a Binder interface: checks the interface token of each call and hands the
 * call to dispatchTransaction.
 */
public abstract class BaseStub extends Binder implements IInterface {
    private final String descriptor;

    protected BaseStub(String descriptor) {
        this.descriptor = descriptor;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are Binder's own transactions, such as interface
        // queries and pings, and Binder handles them itself.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws SecurityException when the call's token differs from this
        // descriptor, so dispatchTransaction only sees matching calls.
        data.enforceInterface(descriptor);
        return dispatchTransaction(code, data, reply, flags);
    }

    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
