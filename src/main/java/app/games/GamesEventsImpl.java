/*
 * Events API for GoogleApiClient callers. Loads are enqueued as operations that return a
 * PendingResult. Increments go straight to a connected games client, or are executed as a call
 * otherwise.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.Events;

import games.bridge.GamesClientImpl;

public final class GamesEventsImpl implements Events {
    @Override
    public final void increment(GoogleApiClient client, String eventId, int incrementAmount)
    {
        GamesClientImpl gc = Games.zzb(client, false);
        // When Games.zzb yields no games client, the increment is dropped without error.
        if (gc == null) {
            return;
        }

        if (gc.isConnected()) {
            // The connected path bypasses the call queue; note that sendIncrement takes the amount
            // before the id.
            gc.sendIncrement(incrementAmount, eventId);
            return;
        }

        client.execute(new EventIncrementCall(client, eventId, incrementAmount));
    }

    @Override
    public final PendingResult load(GoogleApiClient client, boolean forceReload) {
        return client.enqueue(new LoadEventsOperation(client, forceReload));
    }

    @Override
    public final PendingResult loadByIds(GoogleApiClient client, boolean forceReload, String... eventIds)
    {
        return client.enqueue(new LoadEventsByIdsOperation(client, forceReload, eventIds));
    }
}
