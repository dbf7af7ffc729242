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
    public void onLeaderboardScoresLoaded(DataHolder data1, DataHolder data2) {
        boolean isStale = data2.e == 3;
        if (data2.e == 10003) {
            GamesClient.handleClientStatus(client, task);
            data1.close();
            data2.close();
            return;
        }
        if (data2.e != 0 && !isStale) {
            GamesClient.failTask(data2.e, task);
            data1.close();
            data2.close();
            return;
        }
        LeaderboardBuffer leaderboardBuffer = new LeaderboardBuffer(data1);
        Leaderboard leaderboard;
        try {
            leaderboard = leaderboardBuffer.getCount() > 0 ? leaderboardBuffer.get(0).freeze() : null;
        } catch (Throwable th) {
            try {
                leaderboardBuffer.close();
            } catch (Throwable th2) {
                ThrowableUtils.addSuppressed(th, th2);
            }
            throw th;
        }
        leaderboardBuffer.close();
        LeaderboardScoreBuffer leaderboardScoreBuffer = new LeaderboardScoreBuffer(data2);
        task.setResult(
                new AnnotatedData<>(
                        new LeaderboardsClient.LeaderboardScores(leaderboard, leaderboardScoreBuffer),
                        isStale
                )
        );
    }
}
