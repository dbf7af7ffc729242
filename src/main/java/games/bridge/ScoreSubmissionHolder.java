/*
 * Completes a score submission by wrapping the returned DataHolder in a ScoreSubmissionResultImpl
 * and delivering it through the wrapped result holder.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class ScoreSubmissionHolder extends BaseResultHolder {
    public ScoreSubmissionHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onScoreSubmitted(DataHolder dataHolder) {
        deliverResult(new ScoreSubmissionResultImpl(dataHolder));
    }
}
