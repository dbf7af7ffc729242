/*
 * Leaderboards client that builds one call object per request and passes it to read or write from
 * BaseGamesClient, returning the Task they produce. Shorter overloads fill in defaults and
 * delegate to the fullest form. Score submission has a fire-and-forget mode and an immediate mode,
 * which differ only in the kind passed to the submit call.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;

import scores.MoreScoresCall;

public final class LeaderboardsClientImpl extends BaseGamesClient implements LeaderboardsClient {

    public LeaderboardsClientImpl(Activity activity, Games.GamesOptions options) {
        super(activity, options);
    }

    public LeaderboardsClientImpl(Context context, Games.GamesOptions options) {
        super(context, options);
    }

    public final Task getLeaderboardIntent(final String leaderboardId) {
        // Time span and collection both default to -1.
        return this.getLeaderboardIntent(leaderboardId, -1, -1);
    }

    public final Task getLeaderboardIntent(final String leaderboardId, final int timeSpan) {
        // Only the collection falls back to -1 here.
        return this.getLeaderboardIntent(leaderboardId, timeSpan, -1);
    }

    public final Task getLeaderboardIntent(final String leaderboardId, final int timeSpan, final int collection) {
        // A trailing 0 selects the intent; loadCurrentPlayerLeaderboardScore reuses
        // GamesRemoteCall with 1.
        return read(new GamesRemoteCall(leaderboardId, timeSpan, collection, 0));
    }

    public final Task getAllLeaderboardsIntent() {
        return read(GamesServiceCall.GET_LEADERBOARD_INTENT);
    }



    public final Task loadLeaderboardMetadata(String leaderboardId, boolean forceReload) {
        return this.read(new FlagRemoteCall(leaderboardId, forceReload, 0));
    }

    public final Task loadLeaderboardMetadata(boolean forceReload) {
        return this.read(new com.google.firebase.b_2(3, forceReload));
    }

    public final Task loadMoreScores(LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) {
        return this.read(new MoreScoresCall(buffer, maxResults, pageDirection));
    }

    public final Task loadPlayerCenteredScores(String leaderboardId, int timeSpan, int collection, int maxResults) {
        // forceReload defaults to false, as in the four-argument loadTopScores.
        return this.loadPlayerCenteredScores(leaderboardId, timeSpan, collection, maxResults, false);
    }

    public final Task loadPlayerCenteredScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {

        // A trailing 0 marks player-centered scores; loadTopScores passes 1 to the same
        // LoadScoresCall.
        return this.read(new LoadScoresCall(leaderboardId, timeSpan, collection, maxResults, forceReload,0));
    }

    public final Task loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        return this.read(new GamesRemoteCall(leaderboardId, timeSpan, collection, 1));
    }

    public final Task loadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
        return this.read(new LoadScoresCall(leaderboardId, timeSpan, collection, maxResults, forceReload,1));
    }

    public final Task loadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults) {
        return this.loadTopScores(leaderboardId, timeSpan, collection, maxResults, false);
    }

    public final void submitScore(String leaderboardId, long score) {
        // Kind 1 makes SubmitScoreCall submit with no result callback and ignore a
        // SecurityException. The Task from write is discarded, so the caller gets no outcome.
        this.write(new SubmitScoreCall(1, leaderboardId, score));
    }

    public final void submitScore(String leaderboardId, long score, String scoreTag) {
        this.write(new TaggedScoreCall(1, leaderboardId, scoreTag, score));
    }

    public final Task submitScoreImmediate(String leaderboardId, long score) {
        // Kind 0 attaches a callback to the task and fails it on a SecurityException, so the
        // returned Task carries the result.
        return this.write(new SubmitScoreCall(0, leaderboardId, score));
    }

    public final Task submitScoreImmediate(String leaderboardId, long score, String scoreTag) {
        // Uses the same kind 0 as the untagged immediate form, with the tag passed to
        // TaggedScoreCall ahead of the score.
        return this.write(new TaggedScoreCall(0, leaderboardId, scoreTag, score));
    }
}
