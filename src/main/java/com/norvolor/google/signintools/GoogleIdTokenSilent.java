/*
 * Fetches a Google ID token for the Unity player's current activity without showing sign-in UI,
 * and reports the result through two callbacks, either of which may be null. getIdTokenSilent
 * first checks that an activity and a non-blank client ID exist, then answers from a cached,
 * unexpired account if it carries a token. Otherwise it starts silent sign-in and passes the task
 * to handleTask, which turns the result into a token or an error string.
 */
package com.norvolor.google.signintools;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class GoogleIdTokenSilent {

    public static void getIdTokenSilent(
            final String webClientId,
            final StringCallback onSuccess,
            final StringCallback onError
    ) {
        // With no current activity nothing can be built, so the failure goes to onError as a code
        // rather than being thrown.
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            if (onError != null) onError.invoke("NO_ACTIVITY");
            return;
        }

        if (webClientId == null || webClientId.trim().isEmpty()) {
            if (onError != null) onError.invoke("WEB_CLIENT_ID_EMPTY");
            return;
        }

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(webClientId)
                .build();

        GoogleSignInClient client = GoogleSignIn.getClient(activity, options);

        // A cached account with an unexpired, non-empty token is answered at once, skipping silent
        // sign-in; an expired one is refreshed by it.
        GoogleSignInAccount existing = GoogleSignIn.getLastSignedInAccount(activity);
        if (existing != null && !existing.isExpired()) {
            String idToken = existing.getIdToken();
            if (idToken != null && idToken.length() > 0) {
                if (onSuccess != null) onSuccess.invoke(idToken);
                return;
            }
        }

        Task<GoogleSignInAccount> task = client.silentSignIn();

        // A task that has already finished is handled here before returning; otherwise handleTask
        // runs later from the listener, so callers must not rely on a callback firing before this
        // method returns.
        if (task.isComplete()) {
            handleTask(task, onSuccess, onError);
            return;
        }

        task.addOnCompleteListener(completedTask -> handleTask(completedTask, onSuccess, onError));
    }

    private static void handleTask(Task<GoogleSignInAccount> task, StringCallback onSuccess, StringCallback onError) {
        try {
            // getResult rethrows the task's failure, so a failed sign-in lands in the catch below
            // instead of yielding a null account.
            GoogleSignInAccount account = task.getResult(Exception.class);
            String idToken = (account != null) ? account.getIdToken() : null;

            if (idToken != null && idToken.length() > 0) {
                if (onSuccess != null) onSuccess.invoke(idToken);
            } else {
                if (onError != null) onError.invoke("TOKEN_NULL");
            }
        } catch (Exception e) {
            // An exception with no message falls back to the SIGN_IN_REQUIRED code, so onError
            // never receives null.
            if (onError != null) onError.invoke(e.getMessage() != null ? e.getMessage() : "SIGN_IN_REQUIRED");
        }
    }
}
