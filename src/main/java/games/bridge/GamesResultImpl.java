/*
 * Wraps a games DataHolder as a Play Games games-load result; one GameBuffer, built over that same
 * holder, is returned on every call.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.GamesMetadata;

public final class GamesResultImpl extends DataHolderResult implements GamesMetadata.LoadGamesResult {

    public final GameBuffer games;

    public GamesResultImpl(final DataHolder dh) {
        super(dh);
        this.games = new GameBuffer(dh);
    }

    @Override
    public GameBuffer getGames() {
        return this.games;
    }
}
