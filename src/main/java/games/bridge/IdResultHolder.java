/*
 * Delivers an IdResult, built from the reported status code and id string, to the wrapped result
 * holder whenever an id result is loaded.
 */
package games.bridge;

import com.google.android.gms.common.api.internal.BaseImplementation;

public final class IdResultHolder extends BaseResultHolder {
    public IdResultHolder(BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onIdResultLoaded(int statusCode, String achievementId) {
        deliverResult(new IdResult(statusCode, achievementId));
    }
}
