/*
 * Wraps a remote binder for the games service. Each call builds a request parcel stamped with the
 * service interface token, writes its arguments, and sends it through one of two transact helpers
 * that check the reply for a remote exception. Callers start from newRequestParcel so that the
 * token comes before the arguments.
 */
package games.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import support.ParcelUtils;

public final class GamesServiceProxy implements IInterface {

    public final IBinder remote;

    public GamesServiceProxy(IBinder binder) {
        remote = binder;
    }

    public Parcel newRequestParcel() {
        Parcel arg = Parcel.obtain();
        arg.writeInterfaceToken("com.google.android.gms.games.internal.IGamesService");
        return arg;
    }

    /**
     * The data parcel is recycled on every path. On success the returned reply still holds the
     * results, and the caller must recycle it; a RuntimeException from the call or from
     * readException recycles the reply before it is rethrown.
     */
    public Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Used for calls with no reply payload: the reply is only checked for a remote exception, then
     * both parcels are recycled.
     */
    public void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public void sendBooleanOption(ResultCallback callback, String name, boolean value) throws RemoteException {
        Parcel arg = newRequestParcel();
        ParcelUtils.writeStrongInterface(arg, callback);
        arg.writeString(name);
        // Arguments go in the order callback, name, then the flag as 1 for true or 0 for false.
        arg.writeInt(value ? 1 : 0);
        transact(13006, arg);
    }

    public void submitScore(ResultCallback callback, String leaderboardId, long score, String scoreTag) throws RemoteException {
        Parcel arg = newRequestParcel();
        ParcelUtils.writeStrongInterface(arg, callback);
        arg.writeString(leaderboardId);
        arg.writeLong(score);
        arg.writeString(scoreTag);
        transact(7002, arg);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
