/*
 * Holds a score-submission result that reads everything it needs into ScoreSubmissionData inside
 * the constructor.
 */
package games.bridge;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

public final class ScoreSubmissionResultImpl
        extends DataHolderResult
        implements Leaderboards.SubmitScoreResult
{
    public final ScoreSubmissionData scoreData;

    public ScoreSubmissionResultImpl(DataHolder holder)
    {
        super(holder);
        try {
            scoreData = new ScoreSubmissionData(holder);
        } finally {
            // The holder is closed in finally, even when ScoreSubmissionData throws, so after
            // construction only scoreData should be read, not the holder passed to the base.
            holder.close();
        }
    }

    @Override
    public final ScoreSubmissionData getScoreData() {
        return scoreData;
    }
}
