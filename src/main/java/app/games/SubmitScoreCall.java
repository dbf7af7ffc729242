/*
 * RemoteCall that submits a leaderboard score through the games service in one of two modes chosen
 * by kind. Kind 0 wraps the task in a TypedTaskCallback and reports a SecurityException on the
 * task. Every other kind submits with a null callback, swallows a SecurityException and never
 * touches the task.
 */
package app.games;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import games.bridge.GamesClient;
import games.bridge.GamesServiceProxy;
import games.bridge.TypedTaskCallback;

public final class SubmitScoreCall implements RemoteCall {

   public final int kind;
   public final String id;
   public final long score;

    public SubmitScoreCall(int kind, String id, long score) {
		this.kind = kind;
		this.id = id;
      	this.score = score;
    }

   public final void accept(Object client, Object task) {
      switch (this.kind) {
         case 0:

	         String leaderboardId = this.id;
	         long value = this.score;
	         GamesClient gamesClient = (GamesClient)client;
	         TaskCompletionSource source = (TaskCompletionSource)task;
	         // getClass() acts as a null check on the client.
	         gamesClient.getClass();

	         try {
	            GamesServiceProxy service = (GamesServiceProxy)gamesClient.getService();
	            TypedTaskCallback callback = new TypedTaskCallback(7, source);
	            // The last argument, the score tag, is always null from this class.
	            service.submitScore(callback, leaderboardId, value, null);
	         } catch (SecurityException e) {
	            // A SecurityException fails the task instead of escaping accept.
	            GamesClient.failTaskOnSecurityException(source);
	         }

	          return;

         default:

			String otherLeaderboardId = this.id;
			long otherValue = this.score;
			GamesClient otherClient = (GamesClient)client;
			TaskCompletionSource otherSource = (TaskCompletionSource)task;
			// getClass() acts as a null check on the client.
			otherClient.getClass();

			try {
				GamesServiceProxy otherService = (GamesServiceProxy)otherClient.getService();
				TypedTaskCallback noCallback = null;
				// No callback is passed, so this path never completes the task itself.
				otherService.submitScore(noCallback, otherLeaderboardId, otherValue, null);
			} catch (SecurityException e) {
				// Submission without a result; the failure is ignored.
			}

			return;

      }
   }
 }
