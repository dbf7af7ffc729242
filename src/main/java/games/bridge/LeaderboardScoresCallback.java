/*
 * Completes a task with a leaderboard and its scores once the service delivers two data holders.
 * The status of the scores holder decides the outcome: 0 succeeds, 3 succeeds with the result
 * flagged stale, 10003 goes to GamesClient.handleClientStatus, and any other code fails the task
 * through GamesClient.failTask. Only the first leaderboard row is kept, frozen so it outlives its
 * closed buffer, while the scores buffer is handed on open inside the result.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.games.ThrowableUtils;

public final class LeaderboardScoresCallback extends ResultCallback {

    public final GamesClient client;
    public final TaskCompletionSource task;

    public LeaderboardScoresCallback(GamesClient client, TaskCompletionSource task) {
        this.client = client;
        this.task = task;
    }

    @Override
    public void onLeaderboardScoresLoaded(DataHolder leaderboardHolder, DataHolder scoresHolder) {
        boolean isStale = scoresHolder.e == 3;
        // On both early returns neither holder ends up in a result, so both are closed here.
        if (scoresHolder.e == 10003) {
            GamesClient.handleClientStatus(client, task);
            leaderboardHolder.close();
            scoresHolder.close();
            return;
        }
        if (scoresHolder.e != 0 && !isStale) {
            GamesClient.failTask(scoresHolder.e, task);
            leaderboardHolder.close();
            scoresHolder.close();
            return;
        }
        LeaderboardBuffer leaderboardBuffer = new LeaderboardBuffer(leaderboardHolder);
        Leaderboard leaderboard;
        try {
            // An empty leaderboard holder gives a null leaderboard rather than an error.
            leaderboard = leaderboardBuffer.getCount() > 0 ? leaderboardBuffer.get(0).freeze() : null;
        } catch (Throwable th) {
            // If reading fails, the buffer is still closed, and any close error is attached as
            // suppressed so the original error propagates.
            try {
                leaderboardBuffer.close();
            } catch (Throwable th2) {
                ThrowableUtils.addSuppressed(th, th2);
            }
            throw th;
        }
        leaderboardBuffer.close();
        // This buffer is not closed here, because the LeaderboardScores result holds it.
        LeaderboardScoreBuffer leaderboardScoreBuffer = new LeaderboardScoreBuffer(scoresHolder);
        task.setResult(
                new AnnotatedData<>(
                        new LeaderboardsClient.LeaderboardScores(leaderboard, leaderboardScoreBuffer),
                        isStale
                )
        );
    }
}
