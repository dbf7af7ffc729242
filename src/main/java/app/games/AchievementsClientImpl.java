/*
 * Implements the achievements client by wrapping each operation in a task call and sending it
 * through the GoogleApi read or write path. Reads (the intent and load) go through doRead, and
 * every mutation goes through doWrite. The void methods discard the returned Task, while the
 * Immediate variants hand it back to the caller. Mutations differ only in the request object and
 * the integer passed with it.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;

import calls.IncrementRequest;

public final class AchievementsClientImpl extends GamesApi implements AchievementsClient
{

    @Override
    public final Task getAchievementsIntent() {
        // The intent request is a fixed service call that takes no arguments.
        return doRead(TaskCallFactory.build(GamesServiceCall.GET_CLIENT_ACHIEVEMENTS_INTENT));
    }

    public AchievementsClientImpl(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, gamesOptions);
    }

    public AchievementsClientImpl(Context context, Games.GamesOptions gamesOptions) {
        super(context, gamesOptions);
    }
    @Override
    public final void reveal(String achievementId) {
        // Only the integer argument separates reveal, unlock and their Immediate forms, so keep
        // each value paired with its method.
        doWrite(TaskCallFactory.build(new com.google.firebase.crashlytics.internal.common.v_2(achievementId, 2)));
    }
    @Override
    public final Task revealImmediate(final String achievementId) {
        return doWrite(TaskCallFactory.build(new com.google.firebase.crashlytics.internal.common.v_2(achievementId, 4)));
    }
    @Override
    public final void unlock(String achievementId) {
        doWrite(TaskCallFactory.build(new com.google.firebase.crashlytics.internal.common.v_2(achievementId, 3)));
    }
    @Override
    public final Task unlockImmediate(String achievementId) {
        return doWrite(TaskCallFactory.build(new com.google.firebase.crashlytics.internal.common.v_2(achievementId, 5)));
    }
    @Override
    public final void increment(String achievementId, int numSteps) {
        // increment and setSteps share IncrementRequest and are told apart only by the trailing
        // integer.
        doWrite(TaskCallFactory.build(new IncrementRequest(achievementId, numSteps, 4)));
    }
    @Override
    public final Task incrementImmediate(String achievementId, int numSteps) {
        return doWrite(TaskCallFactory.build(new IncrementRequest(achievementId, numSteps, 6)));
    }
    @Override
    public final void setSteps(String achievementId, int numSteps) {
        doWrite(TaskCallFactory.build(new IncrementRequest(achievementId, numSteps, 5)));
    }
    @Override
    public final Task setStepsImmediate(String achievementId, int numSteps) {
        return doWrite(TaskCallFactory.build(new IncrementRequest(achievementId, numSteps, 7)));
    }
    @Override
    public final Task load(boolean forceReload) {
        // forceReload is passed through unchanged, next to a fixed first argument.
        return doRead(TaskCallFactory.build(new com.google.firebase.b_2(7, forceReload)));
    }
}
