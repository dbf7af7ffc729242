/*
 * Implements the Achievements API on a GoogleApiClient by building one request object per
 * operation and handing it to the client. The fire-and-forget methods (unlock, reveal, setSteps,
 * increment) call execute and drop the returned PendingResult, while each Immediate variant
 * returns that PendingResult so the caller can wait for the outcome. load is the only method that
 * uses enqueue, and getAchievementsIntent skips requests entirely by asking the GamesClient
 * directly.
 */
package app.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

public final class AchievementsImpl implements Achievements {
    @Override
    public final void unlock(GoogleApiClient googleApiClient, String str) {
        // The achievement id goes to the request constructor twice, once before the client and
        // once after it.
        googleApiClient.execute(new UnlockAchievementRequest(str, googleApiClient, str));
    }

    @Override
    public final void reveal(GoogleApiClient googleApiClient, String str) {
        googleApiClient.execute(new RevealAchievementRequest(str, googleApiClient, str));
    }

    @Override
    public final Intent getAchievementsIntent(GoogleApiClient googleApiClient) {
        return Games.zza(googleApiClient).getAchievementsIntent();
    }

    @Override
    public final void setSteps(GoogleApiClient googleApiClient, String str, int i) {
        googleApiClient.execute(new SetStepsRequest(str, googleApiClient, str, i));
    }

    @Override
    public final PendingResult revealImmediate(GoogleApiClient googleApiClient, String str) {
        return googleApiClient.execute(new RevealImmediateRequest(str, googleApiClient, str));
    }

    @Override
    public final PendingResult setStepsImmediate(GoogleApiClient googleApiClient, String str, int i) {
        return googleApiClient.execute(new SetStepsImmediateRequest(str, googleApiClient, str, i));
    }

    @Override
    public final PendingResult load(GoogleApiClient googleApiClient, boolean z) {
        // Uses enqueue rather than execute, and passes the boolean through to LoadAchievementsCall
        // unchanged.
        return googleApiClient.enqueue(new LoadAchievementsCall(googleApiClient, z));
    }

    @Override
    public final void increment(GoogleApiClient googleApiClient, String str, int i) {
        googleApiClient.execute(new IncrementAchievementRequest(str, googleApiClient, str, i));
    }

    @Override
    public final PendingResult incrementImmediate(GoogleApiClient googleApiClient, String str, int i) {
        return googleApiClient.execute(new IncrementImmediateRequest(str, googleApiClient, str, i));
    }

    @Override
    public final PendingResult unlockImmediate(GoogleApiClient googleApiClient, String str) {
        return googleApiClient.execute(new UnlockImmediateRequest(str, googleApiClient, str));
    }
}
