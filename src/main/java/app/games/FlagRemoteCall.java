/*
 * Remote call that sends a name and a boolean flag to the games service, choosing how it is sent
 * by kind. Kind 0 writes a parcel by hand and transacts directly. Every other kind, including the
 * 2 set by the two-argument constructor, goes through sendFlag. Both paths catch a
 * SecurityException and report it through the task source.
 */
package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;
import games.bridge.TypedTaskCallback;

public final class FlagRemoteCall implements RemoteCall {

    public final int kind;

    public final String name;
    public final boolean enabled;

    @Override
    public void accept(Object object, Object object2) {
        switch (kind) {
            case 0:
                String str = name;
                // The parcel carries the flag as an int, so true becomes 1 and false becomes 0.
                int i = enabled ? 1 : 0;
                com.google.android.gms.common.internal.g_2 client = (GamesClient) object;
                TaskCompletionSource source = (TaskCompletionSource) object2;
                try {
                    GamesServiceProxy service = (GamesServiceProxy) client.getService();
                    TypedTaskCallback callback = new TypedTaskCallback(14, source);
                    Parcel parcel = service.obtainParcel();
                    // The write order is callback, then name, then flag, and changing it changes
                    // the bytes the transaction sends.
                    ParcelHelper.writeStrongInterface(parcel, callback);
                    parcel.writeString(str);
                    parcel.writeInt(i);
                    service.transact(6504, parcel);
                } catch (SecurityException e) {
                    // The error goes to the task source rather than being thrown to the caller.
                    GamesClient.reportSecurityFailure(source);
                }
                return;
            default:
                String nm = name;
                boolean enable = enabled;
                com.google.android.gms.common.internal.g_2 gmClient = (GamesClient) object;
                TaskCompletionSource src = (TaskCompletionSource) object2;
                try {
                    ((GamesServiceProxy) gmClient.getService()).sendFlag(new TypedTaskCallback(6, src), nm, enable);
                } catch (SecurityException e) {
                    GamesClient.reportSecurityFailure(src);
                }
                return;
        }
    }

    /**
     * Always sets kind 2, so calls built here take the sendFlag path; note that the flag comes
     * before the name here.
     */
    public FlagRemoteCall(boolean z, String str) {
        kind = 2;
        enabled = z;
        name = str;
    }

    public FlagRemoteCall(String str, boolean flag, int origin) {
        kind = origin;
        name = str;
        enabled = flag;
    }
}
