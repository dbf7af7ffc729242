/*
 * Drives GoogleIdTokenSilent.getIdTokenSilent with a started MainActivity and records each
 * callback as a "success" or "error" line. A failing silent sign-in answers later on the main
 * thread, so those tests poll. A cached unexpired token is answered during the call. A blank
 * client id or a missing activity answers with an error name, and null callbacks get nothing.
 */
package com.norvolor.google.signintools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.valrerix.permissions.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleIdTokenSilentTest {
    private static final String WEB_CLIENT_ID = "1234-web.apps.example.com";

    private final List<String> answers = Collections.synchronizedList(new ArrayList<>());
    private final StringCallback onSuccess = token -> answers.add("success " + token);
    private final StringCallback onError = error -> answers.add("error " + error);

    @Before
    public void startUnity() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Waits for the sign-in's callback, which arrives on the main thread. */
    private List<String> answers() throws InterruptedException {
        // Up to 200 rounds of idling the main looper and then sleeping 50 ms, about 10 seconds in
        // all, ending at the first answer; if the list is still empty, the size check fails.
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return answers;
    }

    @Test
    public void withoutPlayServicesTheSilentSignInReportsItsFailure() throws InterruptedException {
        GoogleIdTokenSilent.getIdTokenSilent(WEB_CLIENT_ID, onSuccess, onError);
        assertEquals(1, answers().size());
        assertTrue(answers.get(0), answers.get(0).startsWith("error 17: "));
    }

    /** Signs in with a cached account whose token expires at the given second. */
    private void signInCached(long expirationTimeSecs) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken(WEB_CLIENT_ID).build();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("42", "id-token", "player@example.com", "Player",
                null, null, null, expirationTimeSecs, "player-42", new HashSet<>(options.getScopes()));
        // The library's own sign-in store (what a successful sign-in saves), kept across tests.
        zbn store = zbn.zbc(UnityPlayer.currentActivity);
        store.zbe(options, account);
        try {
            GoogleIdTokenSilent.getIdTokenSilent(WEB_CLIENT_ID, onSuccess, onError);
        } finally {
            store.zbd();
        }
    }

    @Test
    public void aSignedInAccountsTokenIsAnsweredAtOnce() {
        // Long.MAX_VALUE / 2000 is about 4.6e15 seconds, far in the future, and still fits in a
        // long when multiplied by 1000 for milliseconds.
        signInCached(Long.MAX_VALUE / 2000);
        // Checked without polling: a valid cached token must be answered synchronously.
        assertEquals(Collections.singletonList("success id-token"), answers);
    }

    @Test
    public void anExpiredCachedTokenGoesToTheSilentSignIn() throws InterruptedException {
        // One hour before now, in epoch seconds, so the cached token is expired and the call falls
        // back to the silent sign-in, which fails here too.
        signInCached(System.currentTimeMillis() / 1000 - 3600);
        assertEquals(1, answers().size());
        assertTrue(answers.get(0), answers.get(0).startsWith("error 17: "));
    }

    @Test
    public void noActivityOrNoClientIdIsAnErrorAndNullCallbacksAreSkipped() {
        // A blank client id gives WEB_CLIENT_ID_EMPTY; the repeat with a null error callback must
        // add nothing.
        GoogleIdTokenSilent.getIdTokenSilent(" ", onSuccess, onError);
        GoogleIdTokenSilent.getIdTokenSilent(" ", onSuccess, null);
        // Clearing the activity makes the next call fail with NO_ACTIVITY; with both callbacks
        // null it adds nothing, which leaves exactly two answers.
        UnityPlayer.currentActivity = null;
        GoogleIdTokenSilent.getIdTokenSilent(WEB_CLIENT_ID, onSuccess, onError);
        GoogleIdTokenSilent.getIdTokenSilent(WEB_CLIENT_ID, null, null);
        assertEquals(List.of("error WEB_CLIENT_ID_EMPTY", "error NO_ACTIVITY"), answers);
    }
}
