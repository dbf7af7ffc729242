/*
 * Runs one scripted game session: it launches MainActivity, replays the below-API-24 storage
 * explanation, then calls the file, permission, settings, alert, toast, messaging, cookie and
 * ID-token entry points in order and prints each answer. It ends with every message logged under
 * the "Unity" tag. main runs it through JUnitCore so it works as a program.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.ixnetor.instant.cookiereader.CookieReader;
import com.norvolor.google.signintools.GoogleIdTokenSilent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ru.valrerix.permissions.MainActivity;
import ru.valrerix.permissions.UnityInterface;

/**
 * The start: Android (Robolectric) launches MainActivity, then this plays the game's Unity
 * scripts, calling the public static entry points and printing what comes back and what reached
 * Unity. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScripts {
    /**
     * Exits with 0 only when play passed; each failure's stack trace goes to stderr first.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(UnityScripts.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void print(String what, Object value) {
        System.out.println(what + ": " + value);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as work that follows a dialog click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws IOException, InterruptedException {
        // Runs the full create, start, resume lifecycle; the instance is kept to compare with the
        // static references that MainActivity and UnityPlayer hold.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        print("started", MainActivity.activity == activity && UnityPlayer.currentActivity == activity);

        // Restores SDK_INT itself, so the calls below see the real level.
        explainStorageOnAnOldDevice();

        // level.dat holds the five UTF-8 bytes of "T-Rex" in GetDir's directory, which gives
        // GetCrcFile a known file; the missing path prints the error value.
        File level = new File(MainActivity.GetDir(), "level.dat");
        try (FileOutputStream out = new FileOutputStream(level)) {
            out.write("T-Rex".getBytes(StandardCharsets.UTF_8));
        }
        print("GetDir()", MainActivity.GetDir());
        print("GetCrcFile(level.dat)", MainActivity.GetCrcFile(level.getPath()));
        print("GetCrcFile(missing)", MainActivity.GetCrcFile(new File(level.getParent(), "missing").getPath()));

        String camera = Manifest.permission.CAMERA;
        print("getPermissionStatus(WRITE_EXTERNAL_STORAGE)",
                UnityInterface.getPermissionStatus(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        print("getPermissionStatus(CAMERA)", UnityInterface.getPermissionStatus(activity, camera));
        print("checkSelfPermission(CAMERA)", UnityInterface.checkSelfPermission(activity, camera));
        print("shouldShowRequestPermissionRationale(CAMERA)",
                UnityInterface.shouldShowRequestPermissionRationale(activity, camera));
        UnityInterface.requestPermission(activity, new String[]{camera});
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The shadow records the request, so its code can be printed and then fed back as a denial
        // below.
        print("requestPermission asked with code", request.requestCode);
        // The user denies it; Android hands the answer to the activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});

        UnityInterface.gotoAppSettings(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The intent's action and package: URI show which settings page opened.
        print("gotoAppSettings started", settings.getAction() + " " + settings.getDataString());

        // Clicking the negative button, the second one ("Stay"), sends index 1 to Unity.
        UnityInterface.showAlert(activity, "{\"title\":\"Leave the island?\",\"message\":\"Your camp is saved.\","
                + "\"buttons\":[\"Leave\",\"Stay\"]}");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        print("showAlert shows", shadowOf(alert).getTitle());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click's queued work finish before the final loop reads the log.
        idle();

        UnityInterface.showToast(activity, "Camp saved", Toast.LENGTH_SHORT);
        print("showToast shows", ShadowToast.getTextOfLatestToast());
        UnityInterface.sendUnityMessage(UnityInterface.METHOD_GCM_REGISTRATION_COMPLETE, "registered");

        CookieReader cookies = new CookieReader();
        // Per CookieReaderTest this call writes the cookie; GetCookie reads it back, and the
        // quotes after ClearCookie make an empty string visible.
        print("GetCookieBytes", cookies.GetCookieBytes(activity).length + " bytes");
        print("GetCookie", cookies.GetCookie(activity));
        cookies.ClearCookie(activity);
        print("GetCookie after ClearCookie", "\"" + cookies.GetCookie(activity) + "\"");

        // A one-slot array lets the lambdas store the answer, since a captured local must be
        // effectively final.
        String[] answer = new String[1];
        GoogleIdTokenSilent.getIdTokenSilent("1234-web.apps.example.com",
                token -> answer[0] = "token " + token, error -> answer[0] = "error " + error);
        // Up to 200 idles 50 ms apart, about 10 seconds in all; if no callback comes, null is
        // printed.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            idle();
            Thread.sleep(50);
        }
        print("getIdTokenSilent", answer[0]);

        // Messages sent through UnitySendMessage are logged under this tag in the order they were
        // sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            print("reached Unity", item.msg);
        }
    }

    /** The storage explanation shows only below API 24: the same launch as on such a device. */
    private static void explainStorageOnAnOldDevice() {
        int sdk = Build.VERSION.SDK_INT;
        // API 23 is below 24, so this launch shows the storage explanation.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            MainActivity old = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            print("API 23 explains", shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
            // Accepting it leads to the storage request, which is read back after idling.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            PermissionsRequest request = shadowOf(old).getLastRequestedPermission();
            print("API 23 then requests", request.requestedPermissions[0] + " with code " + request.requestCode);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
