/*
 * GoogleApiClient-based metadata API. getCurrentGame reads the game synchronously from the
 * GamesClient, while loadGame enqueues a LoadGameCall and returns its PendingResult without
 * waiting.
 */
package app.games;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesMetadata;

import games.bridge.GamesClient;

public final class GamesMetadataImpl implements GamesMetadata {
    @Override
    public final Game getCurrentGame(GoogleApiClient googleApiClient) {
        Game game = null;
        GamesClient gamesClient = Games.zza(googleApiClient);
        // Throws NullPointerException here if no GamesClient was obtained, before any service
        // call.
        gamesClient.getClass();
        try {
            game = gamesClient.getCurrentGame();
        } catch (RemoteException e) {
            // If handleRemoteException returns normally, game is still null and null is returned.
            GamesClient.handleRemoteException(e);
        }
        return game;
    }

    @Override
    public final PendingResult loadGame(GoogleApiClient googleApiClient) {
        return googleApiClient.enqueue(new LoadGameCall(googleApiClient));
    }
}
