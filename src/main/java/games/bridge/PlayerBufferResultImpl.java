/*
 * Holds the result of a load-players call. The holder backs both the DataHolderResult base and the
 * PlayerBuffer that getPlayers returns, which is built once in the constructor.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;

public final class PlayerBufferResultImpl extends DataHolderResult implements Players.LoadPlayersResult {
    public final PlayerBuffer players;

    public PlayerBufferResultImpl(DataHolder holder) {
        super(holder);
        players = new PlayerBuffer(holder);
    }

    @Override
    public final PlayerBuffer getPlayers() {
        return players;
    }
}
