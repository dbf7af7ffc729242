/*
 * Checks UnityInterface's static entry points against a started MainActivity: runtime permission
 * requests with code 999, a three-way permission status, the app-settings intent, a JSON-driven
 * alert whose pressed button goes back to Unity, toasts and plain Unity messages. Unity messages
 * are read through MainActivityTest.lastUnityMessage.
 */
package ru.valrerix.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.valrerix.permissions.MainActivityTest.lastUnityMessage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityInterfaceTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    private Activity activity;

    @Before
    public void start() {
        // Each test starts its own activity through the full lifecycle.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void requestPermissionAsksOnceWithCode999() {
        String[] permissions = {CAMERA, Manifest.permission.RECORD_AUDIO};
        // Both permissions go out in one request rather than one request per permission.
        UnityInterface.requestPermission(activity, permissions);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        assertEquals(999, request.requestCode);
    }

    @Test
    public void permissionStatusIsGrantedRationaleOrCanRequest() {
        // At the test's default level WRITE_EXTERNAL_STORAGE counts as granted without being
        // granted; the next test shows that it is checked below Android 10.
        assertEquals(UnityInterface.PERMISSION_RESPONSE_GRANTED,
                UnityInterface.getPermissionStatus(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(PackageManager.PERMISSION_DENIED, UnityInterface.checkSelfPermission(activity, CAMERA));
        assertFalse(UnityInterface.shouldShowRequestPermissionRationale(activity, CAMERA));
        // Denied with no rationale gives 2, the status for a permission that can still be
        // requested.
        assertEquals(2, UnityInterface.getPermissionStatus(activity, CAMERA));

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        assertTrue(UnityInterface.shouldShowRequestPermissionRationale(activity, CAMERA));
        // Once a rationale should be shown, the status becomes 1.
        assertEquals(1, UnityInterface.getPermissionStatus(activity, CAMERA));

        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertEquals(PackageManager.PERMISSION_GRANTED, UnityInterface.checkSelfPermission(activity, CAMERA));
        // A granted permission gives PERMISSION_RESPONSE_GRANTED even though the rationale flag is
        // still set.
        assertEquals(UnityInterface.PERMISSION_RESPONSE_GRANTED, UnityInterface.getPermissionStatus(activity, CAMERA));
    }

    @Test
    public void writeStorageIsCheckedBelowAndroid10() {
        int sdk = Build.VERSION.SDK_INT;
        // Android 9 (P) is below 10, so the storage permission is checked and, not being granted,
        // answers 2.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            assertEquals(2, UnityInterface.getPermissionStatus(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void gotoAppSettingsOpensThisAppsDetails() {
        UnityInterface.gotoAppSettings(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data is "package:" followed by the application id.
        assertEquals("package:jurassic.survival.craft.z", intent.getDataString());
    }

    @Test
    public void alertShowsTheJsonAndSendsThePressedButton() {
        // The three buttons fill positive, negative and neutral in that order, so "Later" is the
        // neutral one.
        UnityInterface.showAlert(activity,
                "{\"title\":\"Quit?\",\"message\":\"Progress is saved.\",\"buttons\":[\"Yes\",\"No\",\"Later\"]}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit?", shadowOf(dialog).getTitle().toString());
        assertEquals("Progress is saved.", shadowOf(dialog).getMessage().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // Pressing the negative button sends index 1; idling first lets the callback run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AndroidBuddy.AlertCallback(1)", lastUnityMessage());
    }

    @Test
    public void alertWithBrokenJsonShowsNothing() {
        // Unparseable JSON shows no dialog and throws nothing out of showAlert.
        UnityInterface.showAlert(activity, "{title");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void toastAndUnityMessage() {
        UnityInterface.showToast(activity, "Saved", Toast.LENGTH_LONG);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        UnityInterface.sendUnityMessage(UnityInterface.METHOD_GCM_REGISTRATION_COMPLETE, "token");
        // The message goes to the AndroidBuddy object, with the given method and the text as its
        // argument.
        assertEquals("AndroidBuddy.GCMRegistrationCallback(token)", lastUnityMessage());
    }
}
