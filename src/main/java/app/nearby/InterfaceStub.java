/*
 * Base binder stub that attaches itself as its own IInterface under a descriptor, and routes
 * incoming transactions to the subclass's handleTransact once the codes are checked.
 */
package app.nearby;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {

    public InterfaceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Subclasses return true when they handled the code and false otherwise.
     */
    public abstract boolean handleTransact(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range go to the system binder handling first
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // User-range calls must carry this stub's descriptor, and enforceInterface throws
            // SecurityException when they carry a different one.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that super did not handle still arrive here.
        return handleTransact(code, data, reply, flags);
    }
}
