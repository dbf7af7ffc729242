/*
 * Runs one operation per opcode against a connected GamesClient and completes a
 * TaskCompletionSource with the outcome. Most opcodes make a blocking transactForReply on the
 * client's GamesServiceProxy, read one String, int, boolean or Intent from the reply parcel,
 * recycle it and set the result. Opcodes 4, 13 and 14 instead send a TypedTaskCallback binder with
 * transact and leave completion to that callback, turning a SecurityException into a failed task.
 * Opcodes 3, 6 and 11 read straight from GamesClient, and every other opcode sends the client's
 * timestamp and reports true.
 */
package app.games;

import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.tasks.TaskCompletionSource;

import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;
import games.bridge.TypedTaskCallback;

/**
 * One shared, stateless instance per opcode. accept() receives the games client and a
 * TaskCompletionSource, and completes the task according to the opcode.
 */
public final class GamesServiceCall implements RemoteCall {
    public static final GamesServiceCall GET_PLAYER_ID;
    public static final GamesServiceCall GET_ACCOUNT_NAME;
    public static final GamesServiceCall GET_ACHIEVEMENTS_INTENT;
    public static final GamesServiceCall GET_CURRENT_GAME;
    public static final GamesServiceCall LOAD_GAME;
    public static final GamesServiceCall GET_LEADERBOARD_INTENT;
    public static final GamesServiceCall GET_CURRENT_PLAYER;
    public static final GamesServiceCall GET_PLAYER_ID_OR_FETCH;
    public static final GamesServiceCall GET_ALL_LEADERBOARDS_INTENT;
    public static final GamesServiceCall GET_MAX_COVER_IMAGE_SIZE;
    public static final GamesServiceCall GET_MAX_DATA_SIZE;
    public static final GamesServiceCall GET_CLIENT_ACHIEVEMENTS_INTENT;
    public static final GamesServiceCall GET_QUESTS_INTENT;
    public static final GamesServiceCall REGISTER_CALLBACK;
    public static final GamesServiceCall GET_CAPTURE_STATE;
    public static final GamesServiceCall IS_SIGNED_IN;
    public static final GamesServiceCall SET_VALUE;
    /**
     * Selects the switch branch in accept; it is fixed at construction, so one instance can serve
     * any number of calls.
     */
    public final int opcode;

    static {
        // Opcodes 0 to 16 line up with the switch in accept; SET_VALUE (16) has no case of its own
        // and is served by the default branch.
        GET_PLAYER_ID = new GamesServiceCall(0);
        GET_ACCOUNT_NAME = new GamesServiceCall(1);
        GET_ACHIEVEMENTS_INTENT = new GamesServiceCall(2);
        GET_CURRENT_GAME = new GamesServiceCall(3);
        LOAD_GAME = new GamesServiceCall(4);
        GET_LEADERBOARD_INTENT = new GamesServiceCall(5);
        GET_CURRENT_PLAYER = new GamesServiceCall(6);
        GET_PLAYER_ID_OR_FETCH = new GamesServiceCall(7);
        GET_ALL_LEADERBOARDS_INTENT = new GamesServiceCall(8);
        GET_MAX_COVER_IMAGE_SIZE = new GamesServiceCall(9);
        GET_MAX_DATA_SIZE = new GamesServiceCall(10);
        GET_CLIENT_ACHIEVEMENTS_INTENT = new GamesServiceCall(11);
        GET_QUESTS_INTENT = new GamesServiceCall(12);
        REGISTER_CALLBACK = new GamesServiceCall(13);
        GET_CAPTURE_STATE = new GamesServiceCall(14);
        IS_SIGNED_IN = new GamesServiceCall(15);
        SET_VALUE = new GamesServiceCall(16);
    }

    public GamesServiceCall(int i) {
        this.opcode = i;
    }

    @Override
    public final void accept(Object client, Object task) {
        boolean result;
        // Every branch casts client to GamesClient and task to TaskCompletionSource, so other
        // argument types fail with ClassCastException before any service call.
        switch (this.opcode) {
            case 0:
                GamesClient gameClient = (GamesClient) client;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) task;
                GamesServiceProxy serviceProxy = (GamesServiceProxy) gameClient.getService();
                // Synchronous pattern shared by cases 0-2, 5, 8-10, 12, 15 and the fetch path of
                // 7: send an empty request with a fixed transaction code and read one reply value.
                // Exceptions from getService or the transaction are not caught in these cases and
                // leave accept, unlike in the callback-based cases.
                Parcel transactForReply = serviceProxy.transactForReply(5003, serviceProxy.newRequestParcel());
                String readString = transactForReply.readString();
                // The reply is recycled only after its value has been read; reading it afterwards
                // would touch a parcel already returned to the pool.
                transactForReply.recycle();
                taskCompletionSource.setResult(readString);
                return;
            case 1:
                GamesClient gameClient2 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) task;
                GamesServiceProxy serviceProxy2 = (GamesServiceProxy) gameClient2.getService();
                Parcel transactForReply2 = serviceProxy2.transactForReply(5007, serviceProxy2.newRequestParcel());
                String readString2 = transactForReply2.readString();
                transactForReply2.recycle();
                taskCompletionSource2.setResult(readString2);
                return;
            case 2:
                GamesClient gameClient3 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource3 = (TaskCompletionSource) task;
                GamesServiceProxy serviceProxy3 = (GamesServiceProxy) gameClient3.getService();
                Parcel transactForReply3 = serviceProxy3.transactForReply(9012, serviceProxy3.newRequestParcel());
                // Reads a parcelable Intent from the reply using Intent.CREATOR, and that Intent
                // becomes the task result.
                Intent intent = (Intent) ParcelUtils.readParcelable(transactForReply3, Intent.CREATOR);
                transactForReply3.recycle();
                taskCompletionSource3.setResult(intent);
                return;
            case 3:
                ((TaskCompletionSource) task).setResult(((GamesClient) client).getCurrentGame());
                return;
            case 4:
                GamesClient gameClient12 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource12 = (TaskCompletionSource) task;
                // Throws NullPointerException right away if the client is null, before the try
                // block is entered.
                gameClient12.getClass();
                try {
                    GamesServiceProxy serviceProxy12 = (GamesServiceProxy) gameClient12.getService();
                    // The callback owns the completion source: accept returns right after
                    // transact, and the task is completed later, when the service calls the binder
                    // back.
                    TypedTaskCallback callback = new TypedTaskCallback(13, taskCompletionSource12);
                    Parcel requestParcel = serviceProxy12.newRequestParcel();
                    // The callback binder is the only argument written into the request parcel.
                    ParcelUtils.writeBinder(requestParcel, callback);
                    serviceProxy12.transact(5026, requestParcel);
                } catch (SecurityException unused) {
                    // A SecurityException from getService or transact fails the task through
                    // GamesClient.failTask instead of propagating out of accept.
                    GamesClient.failTask(taskCompletionSource12);
                }
                return;
            case 5:
                GamesClient gameClient4 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource4 = (TaskCompletionSource) task;
                GamesServiceProxy serviceProxy4 = (GamesServiceProxy) gameClient4.getService();
                Parcel transactForReply4 = serviceProxy4.transactForReply(9003, serviceProxy4.newRequestParcel());
                Intent intent2 = (Intent) ParcelUtils.readParcelable(transactForReply4, Intent.CREATOR);
                transactForReply4.recycle();
                taskCompletionSource4.setResult(intent2);
                return;
            case 6:
                ((TaskCompletionSource) task).setResult(((GamesClient) client).getCurrentPlayer());
                return;
            case 7:
                GamesClient gameClient5 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource5 = (TaskCompletionSource) task;
                // Uses the player cached on the client when there is one, skipping the service
                // round trip; only a null cache falls through to the synchronous transaction.
                PlayerEntity player = gameClient5.cachedPlayer;
                String playerId;
                if (player != null) {
                    playerId = player.getPlayerId();
                } else {
                    GamesServiceProxy serviceProxy5 = (GamesServiceProxy) gameClient5.getService();
                    Parcel transactForReply5 = serviceProxy5.transactForReply(5012, serviceProxy5.newRequestParcel());
                    playerId = transactForReply5.readString();
                    transactForReply5.recycle();
                }
                taskCompletionSource5.setResult(playerId);
                return;
            case 8:
                GamesClient gameClient6 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource6 = (TaskCompletionSource) task;
                GamesServiceProxy serviceProxy6 = (GamesServiceProxy) gameClient6.getService();
                Parcel transactForReply6 = serviceProxy6.transactForReply(9010, serviceProxy6.newRequestParcel());
                Intent intent3 = (Intent) ParcelUtils.readParcelable(transactForReply6, Intent.CREATOR);
                transactForReply6.recycle();
                taskCompletionSource6.setResult(intent3);
                return;
            case 9:
                GamesClient gameClient7 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource7 = (TaskCompletionSource) task;
                GamesServiceProxy serviceProxy7 = (GamesServiceProxy) gameClient7.getService();
                Parcel transactForReply7 = serviceProxy7.transactForReply(12036, serviceProxy7.newRequestParcel());
                // Read as a raw int and boxed by setResult, so the task yields an Integer.
                int readInt2 = transactForReply7.readInt();
                transactForReply7.recycle();
                taskCompletionSource7.setResult(readInt2);
                return;
            case 10:
                GamesClient gameClient8 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource8 = (TaskCompletionSource) task;
                GamesServiceProxy serviceProxy8 = (GamesServiceProxy) gameClient8.getService();
                Parcel transactForReply8 = serviceProxy8.transactForReply(12035, serviceProxy8.newRequestParcel());
                int readInt3 = transactForReply8.readInt();
                transactForReply8.recycle();
                taskCompletionSource8.setResult(readInt3);
                return;
            case 11:
                ((TaskCompletionSource) task).setResult(((GamesClient) client).getAchievementsIntent());
                return;
            case 12:
                GamesClient gameClient9 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource9 = (TaskCompletionSource) task;
                GamesServiceProxy serviceProxy9 = (GamesServiceProxy) gameClient9.getService();
                Parcel transactForReply9 = serviceProxy9.transactForReply(19002, serviceProxy9.newRequestParcel());
                Intent intent4 = (Intent) ParcelUtils.readParcelable(transactForReply9, Intent.CREATOR);
                transactForReply9.recycle();
                taskCompletionSource9.setResult(intent4);
                return;
            case 13:
                GamesClient gameClient13 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource13 = (TaskCompletionSource) task;
                gameClient13.getClass();
                try {
                    GamesServiceProxy serviceProxy13 = (GamesServiceProxy) gameClient13.getService();
                    // Same callback pattern as case 4, except that the completion source is
                    // assigned to the field after construction instead of being passed to the
                    // constructor.
                    TypedTaskCallback callback2 = new TypedTaskCallback(4);
                    callback2.completionSource = taskCompletionSource13;
                    Parcel requestParcel2 = serviceProxy13.newRequestParcel();
                    ParcelUtils.writeBinder(requestParcel2, callback2);
                    serviceProxy13.transact(21007, requestParcel2);
                } catch (SecurityException unused) {
                    GamesClient.failTask(taskCompletionSource13);
                }
                return;
            case 14:
                GamesClient gameClient14 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource14 = (TaskCompletionSource) task;
                gameClient14.getClass();
                try {
                    GamesServiceProxy serviceProxy14 = (GamesServiceProxy) gameClient14.getService();
                    TypedTaskCallback callback3 = new TypedTaskCallback(1);
                    callback3.completionSource = taskCompletionSource14;
                    Parcel requestParcel3 = serviceProxy14.newRequestParcel();
                    ParcelUtils.writeBinder(requestParcel3, callback3);
                    serviceProxy14.transact(22028, requestParcel3);
                } catch (SecurityException unused) {
                    GamesClient.failTask(taskCompletionSource14);
                }
                return;
            case 15:
                GamesClient gameClient10 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource10 = (TaskCompletionSource) task;
                GamesServiceProxy serviceProxy10 = (GamesServiceProxy) gameClient10.getService();
                Parcel transactForReply10 = serviceProxy10.transactForReply(22030, serviceProxy10.newRequestParcel());
                // Any nonzero reply int counts as true: a reply of 1 or 7 gives Boolean.TRUE, and
                // only 0 gives FALSE.
                if (transactForReply10.readInt() != 0) {
                    result = true;
                } else {
                    result = false;
                }
                transactForReply10.recycle();
                taskCompletionSource10.setResult(Boolean.valueOf(result));
                return;
            default:
                // Reached by SET_VALUE (16) and by any opcode outside 0-15.
                GamesClient gameClient11 = (GamesClient) client;
                TaskCompletionSource taskCompletionSource11 = (TaskCompletionSource) task;
                GamesServiceProxy gamesServiceProxy = (GamesServiceProxy) gameClient11.getService();
                // The client's timestamp is the only payload, written as a long into the fresh
                // request parcel.
                long timestamp = gameClient11.timestamp;
                Parcel newRequestParcel = gamesServiceProxy.newRequestParcel();
                newRequestParcel.writeLong(timestamp);
                gamesServiceProxy.transact(22027, newRequestParcel);
                // The task reports true as soon as transact returns; no reply is read, so the
                // result does not reflect any answer from the service.
                taskCompletionSource11.setResult(Boolean.TRUE);
                return;
        }
    }
}
