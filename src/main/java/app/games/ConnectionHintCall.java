/*
 * Task-based call that completes its task with the games client's connection hint. It uses the
 * live hint first and falls back to the hint cached on the client only when the live one is null.
 */
package app.games;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import games.bridge.GamesClient;

public abstract class ConnectionHintCall extends TaskApiCall {

   public ConnectionHintCall() {}

   @Override
   public final void doExecute(Api.AnyClient client, TaskCompletionSource source) {
      GamesClient gamesClient = (GamesClient)client;

      try {
         Bundle hint = gamesClient.getConnectionHint();
         // If both hints are null, the task still succeeds, with a null result.
         if(hint == null) {
            hint = gamesClient.cachedConnectionHint;
         }

         // The cached hint is handed out only once.
         gamesClient.cachedConnectionHint = null;
         source.setResult(hint);
      } catch (SecurityException e) {
         // trySetException fails the task, and does not throw if the task is already complete.
         source.trySetException(e);
      }
   }
}
