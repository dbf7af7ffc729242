package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

public final class LeaderboardScoresHolder extends BaseResultHolder {

    @Override
    public void onLeaderboardScoresLoaded(DataHolder data, DataHolder data1) {
        deliverResult(new LeaderboardScoresResultImpl(data, data1));
    }

    public LeaderboardScoresHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }
}
