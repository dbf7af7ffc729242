/*
 * Binder callback stub that handles a single transaction code: on 2 it reads an
 * EndpointFoundParcel and sends it to the notifier wrapped in an EndpointFoundEvent.
 */
package app.nearby;

import android.os.Parcel;

public abstract class EndpointFoundCallbackStub extends InterfaceStub implements ConnectionsInterface {

    public EndpointFoundCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 2: {
                // At runtime this stub must also be a ProxyCallbackHolder, because the next line
                // casts to it to reach the notifier.
                EndpointFoundParcel parcel = (EndpointFoundParcel) ParcelHelper.readParcelable(data, EndpointFoundParcel.CREATOR);
                ((ProxyCallbackHolder) this).notifier.notifyListener(new EndpointFoundEvent(parcel));
                return true;
            }
            // Any other code returns false, which onTransact passes back as unhandled.
            default:
                break;
        }
        return false;
    }
}
