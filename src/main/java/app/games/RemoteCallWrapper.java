/*
 * Adapts a RemoteCall so that failures complete the task. accept casts its arguments to
 * GamesClientImpl and TaskCompletionSource and runs the wrapped call. A RemoteException or
 * SecurityException becomes a failed task instead of escaping.
 */
package app.games;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import games.bridge.GamesClientImpl;

public final class RemoteCallWrapper implements RemoteCall {
    public final RemoteCall call;
    public final int kind;

    public RemoteCallWrapper(RemoteCall call, int kind) {
        this.call = call;
        this.kind = kind;
    }

    @Override
    public final void accept(Object client, Object task) {
        TaskCompletionSource source = (TaskCompletionSource) task;
        GamesClientImpl gamesClient = (GamesClientImpl) client;

        switch(this.kind) {
            case 0:
                try {
                    call.accept(gamesClient, source);
                } catch (RemoteException | SecurityException e) {
                    // trySetException does not throw if the task is already complete, so a call
                    // that finished the task before failing keeps its result.
                    source.trySetException(e);
                }
                break;

            default:
                try {
                    call.accept(gamesClient, source);
                } catch (RemoteException | SecurityException e) {
                    source.trySetException(e);
                }
                break;
        }
    }
}
