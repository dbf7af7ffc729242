/*
 * Task-based events client: loads go through read() from GamesApi and increments through write().
 * Each gets a request object built from the caller's arguments.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.tasks.Task;
import increments.IncrementRequest;

public final class EventsClientImpl extends GamesApi implements EventsClient {
    public EventsClientImpl(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, gamesOptions);
    }

    public EventsClientImpl(Context context, Games.GamesOptions gamesOptions) {
        super(context, gamesOptions);
    }

    @Override
    public final Task load(boolean forceReload) {
        return read(new com.google.firebase.b_2(2, forceReload));
    }

    @Override
    public final void increment(String eventId, int incrementAmount) {
        // The Task returned by write is dropped, so callers get no completion signal for an
        // increment.
        write(new IncrementRequest(eventId, incrementAmount, 2));
    }

    @Override
    public final Task loadByIds(boolean forceReload, String... eventIds) {
        // The varargs ids are passed on as one array, together with the reload flag.
        return read(new m4_2(forceReload, eventIds) );
    }

}
