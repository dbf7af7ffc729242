/*
 * Answers a status report by delivering the Status that GamesStatusCodes.zza gives for code 0; the
 * callback takes no arguments, so no other code can arrive.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.games.GamesStatusCodes;

public final class StatusResultHolder extends BaseResultHolder {
    public StatusResultHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onStatusReported() {
        deliverResult(GamesStatusCodes.zza(0));
    }
}
