/*
 * Task-based player stats client. loadPlayerStats builds a new com.google.firebase.b_2 from the
 * constant 4 and the caller's flag, and returns the Task from the inherited executeCall. The
 * constructors accept an Activity or a Context.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayerStatsClient;
import com.google.android.gms.tasks.Task;

public final class PlayerStatsClientImpl extends BaseGamesClient implements PlayerStatsClient {
    @Override
    public final Task loadPlayerStats(boolean z) {
        return executeCall(new com.google.firebase.b_2(4, z));
    }

    public PlayerStatsClientImpl(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, gamesOptions);
    }

    public PlayerStatsClientImpl(Context context, Games.GamesOptions gamesOptions) {
        super(context, gamesOptions);
    }
}
