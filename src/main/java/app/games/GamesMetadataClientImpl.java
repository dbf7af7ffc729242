/*
 * Task-based metadata client. Each method passes a shared GamesServiceCall constant, LOAD_GAME or
 * GET_CURRENT_GAME, to the inherited executeCall and returns the Task it produces. The two
 * constructors differ only in taking an Activity or a Context.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesMetadataClient;
import com.google.android.gms.tasks.Task;

public final class GamesMetadataClientImpl extends BaseGamesClient implements GamesMetadataClient {
    @Override
    public final Task loadGame() {
        return executeCall(GamesServiceCall.LOAD_GAME);
    }

    @Override
    public final Task getCurrentGame() {
        return executeCall(GamesServiceCall.GET_CURRENT_GAME);
    }

    public GamesMetadataClientImpl(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, gamesOptions);
    }

    public GamesMetadataClientImpl(Context context, Games.GamesOptions gamesOptions) {
        super(context, gamesOptions);
    }
}
