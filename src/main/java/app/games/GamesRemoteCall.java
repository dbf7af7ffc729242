package app.games;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;
import games.bridge.TaskResultCallback;

/**
 * Runs a games request on a connected client. Kind 0 builds the result locally, and any other
 * value goes through the service.
 */
public final class GamesRemoteCall implements RemoteCall {

    public final int kind;

    public final String name;
    public final int count;
    public final int index;

    @Override
    public final void accept(Object object, Object object2) {

        switch (kind) {
            case 0:
                // The client builds the result itself
                GamesClient client = (GamesClient) object;
                ((TaskCompletionSource) object2).setResult(client.buildResult(name, count, index));
                return;
            default:
                // Sends the request straight to the games service
                GamesClient client2 = (GamesClient) object;
                TaskCompletionSource res = (TaskCompletionSource) object2;
                try {
                    // Any SecurityException from here through transact fails the task through
                    // reportSecurityFailure instead of escaping accept.
                    GamesServiceProxy service = (GamesServiceProxy) client2.getService();
                    TaskResultCallback callback = new TaskResultCallback(client2, res, 1);
                    // The parcel is written as callback, null string, name, count, index. The
                    // receiving side reads it in this order, so keep it unchanged.
                    Parcel parcel = service.obtainParcel();
                    ParcelHelper.writeStrongInterface(parcel, callback);
                    parcel.writeString(null);
                    parcel.writeString(name);
                    parcel.writeInt(count);
                    parcel.writeInt(index);
                    service.transact(8001, parcel);
                } catch (SecurityException e) {
                    GamesClient.reportSecurityFailure(res);
                }
                return;
        }
    }

    /**
     * Arguments arrive as name, count, index, and then kind, which differs from the field order.
     */
    public GamesRemoteCall(String str, int i, int i2, int kind) {
        this.kind = kind;
        this.name = str;
        this.count = i;
        this.index = i2;
    }
}
