/*
 * Completes a Task for player and player-score loads, with resultType choosing which handler acts:
 * 0 serves player loads and refreshes, and 1 serves player scores. The handler reads the code from
 * the holder and reports 10003 through GamesClient.reportDisconnected with the owner. It wraps the
 * data for codes 0 and 3 in AnnotatedData, and reports any other code through
 * GamesClient.reportStatusError.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback extends ResultCallback {
    public final GamesClient owner;
    public final TaskCompletionSource taskSource;

    public final int resultType;

    public TaskResultCallback(GamesClient owner, TaskCompletionSource taskSource, int resultType) {
        super();

        this.resultType = resultType;
        this.owner = owner;
        this.taskSource = taskSource;
    }

    @Override
    public void onPlayerScoreLoaded(DataHolder holder)
    {
        switch (resultType) {
            case 1:
                int statusCode = holder.e;
                // Code 3 still yields data; it only sets to true the flag passed to AnnotatedData.
                boolean stale = statusCode == 3;
                TaskCompletionSource taskSource = this.taskSource;

                if (statusCode == 10003) {
                    GamesClient.reportDisconnected(owner, taskSource);
                    // The holder is closed here because no result keeps it.
                    holder.close();
                } else if (statusCode == 0 || stale) {
                    LeaderboardScore score = null;
                    // Try-with-resources closes the buffer, so the score is frozen inside the
                    // block first; with zero rows, the result holds null.
                    try (LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(holder)) {
                        if (buffer.getCount() > 0) {
                            score = buffer.get(0).freeze();
                        }
                    }

                    taskSource.setResult(new AnnotatedData(score, stale));
                } else {
                    GamesClient.reportStatusError(statusCode, taskSource);
                    holder.close();
                }
                break;
        }
    }

    @Override
    public void onPlayersLoaded(DataHolder holder)
    {
        switch (resultType) {
            case 0:
                int statusCode = holder.e;
                TaskCompletionSource taskSource = this.taskSource;

                if (statusCode == 10003) {
                    GamesClient.reportDisconnected(owner, taskSource);
                    holder.close();
                } else {
                    boolean stale = statusCode == 3;

                    if (statusCode == 0 || stale) {
                        // The buffer is not closed here: AnnotatedData hands it on to the task's
                        // caller, and the holder stays open with it.
                        PlayerBuffer buffer = new PlayerBuffer(holder);
                        taskSource.setResult(new AnnotatedData(buffer, stale));
                    } else {
                        GamesClient.reportStatusError(statusCode, taskSource);
                        holder.close();
                    }
                }
                break;
        }
    }

    @Override
    public void onPlayersRefreshed(DataHolder holder) {
        switch (resultType) {
            // With resultType 0, a refresh takes exactly the same path as a load.
            case 0: onPlayersLoaded(holder); break;
        }
    }
}
