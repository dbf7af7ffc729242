/*
 * Result of a player load that carries only a status: getPlayers builds a new PlayerBuffer on each
 * call, and release has nothing to free.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;

public final class LoadPlayersResultImpl implements Players.LoadPlayersResult {
    public final Status status;

    public LoadPlayersResultImpl(Status status) {
        this.status = status;
    }

    @Override
    public final PlayerBuffer getPlayers() {
        return new PlayerBuffer(DataHolder.z());
    }

    /**
     * Returns the status given at construction, such as the failure passed in by
     * AbstractLoadPlayersCall.createFailedResult.
     */
    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
    }    
}
