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

    public final String leaderboardId;
    public final int timeSpan;
    public final int collection;

    @Override
    public final void accept(Object object, Object object2) {

        switch (kind) {
            case 0:
                // The client builds the result itself
                GamesClient client = (GamesClient) object;
                ((TaskCompletionSource) object2).setResult(client.buildResult(leaderboardId, timeSpan, collection));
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
                    // The parcel is written as callback, null string, id, span, collection. The
                    // receiving side reads it in this order, so keep it unchanged.
                    Parcel parcel = service.obtainParcel();
                    ParcelHelper.writeStrongInterface(parcel, callback);
                    parcel.writeString(null);
                    parcel.writeString(leaderboardId);
                    parcel.writeInt(timeSpan);
                    parcel.writeInt(collection);
                    service.transact(8001, parcel);
                } catch (SecurityException e) {
                    GamesClient.reportSecurityFailure(res);
                }
                return;
        }
    }

    /**
     * Arguments arrive as leaderboardId, timeSpan, collection, and then kind, which differs from
     * the field order.
     */
    public GamesRemoteCall(String leaderboardId, int timeSpan, int collection, int kind) {
        this.kind = kind;
        this.leaderboardId = leaderboardId;
        this.timeSpan = timeSpan;
        this.collection = collection;
    }
}
