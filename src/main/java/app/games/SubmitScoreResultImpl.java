/*
 * Submit-score result that holds a Status. release does nothing, and getScoreData builds a new
 * ScoreSubmissionData from DataHolder.z() on every call, so repeated calls return distinct
 * objects.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

public final class SubmitScoreResultImpl implements Leaderboards.SubmitScoreResult {
    public final Status status;

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
    }

    @Override
    public final ScoreSubmissionData getScoreData() {
        return new ScoreSubmissionData(DataHolder.z());
    }

    public SubmitScoreResultImpl(Status status) {
        this.status = status;
    }
}
