package ru.valrerix.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.Objects;

import compat.PermissionHelper;

import alert.AlertRunnable;

/**
 * An Android library with a class containing tools to interact with Unity.
 */
public final class UnityInterface {
    /**
     * Permission response 'Granted' code.
     */
    public static final int PERMISSION_RESPONSE_GRANTED = 0;
    /**
     * Permission response 'Need to provide rationale' code.
     */
    private static final int PERMISSION_RESPONSE_PROVIDE_RATIONALE = 1;
    /**
     * Permission response 'Can request permission' code.
     */
    private static final int PERMISSION_RESPONSE_CAN_REQUEST = 2;

    /**
     * The name of the method in AndroidBuddy that accepts permission dialog result.
     */
    public static final String METHOD_PERMISSION_CALLBACK = "AndroidPermissionCallback";
    public static final String METHOD_GCM_REGISTRATION_COMPLETE = "GCMRegistrationCallback";
    public static final String METHOD_ALERT_CALLBACK = "AlertCallback";

    /**
     * Asks for all given permissions in one request with request code 999. The answer arrives
     * later through the activity's permission result, not as a return value.
     */
    public static void requestPermission(final Activity activity, String[] permissions) {
        Log.d(UnityInterface.class.getName(), "Starting permission request for " + Arrays.toString(permissions));
        PermissionHelper.requestPermissions(activity, permissions, MainActivity.PermissionsRequestCode);
    }

    /**
     * Opens this app's page in system settings. NO_HISTORY keeps that page off the back stack once
     * the user leaves it.
     */
    public static void gotoAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * The result is the kind of value compared with PackageManager.PERMISSION_GRANTED in
     * getPermissionStatus, not one of the PERMISSION_RESPONSE codes.
     */
    public static int checkSelfPermission(final Activity activity, String permission) {
        return PermissionHelper.checkSelfPermission(activity, permission);
    }

    /**
     * Checks if current application has permission with named value.
     * <p>
     *     This method should be called before requesting permission with {@code requestPermission} method.
     * </p>
     * @param activity An activity object
     * @param permission A constant string containing permission name
     *
     * @return {@link #PERMISSION_RESPONSE_GRANTED} if permission is already granted;
     *         {@link #PERMISSION_RESPONSE_CAN_REQUEST} if permission can be requested
     *         {@link #PERMISSION_RESPONSE_PROVIDE_RATIONALE} if permission rationale should be shown to the user
     */
    public static int getPermissionStatus(final Activity activity, String permission) {
        // From Android 10 on, scoped storage makes write external storage count as granted; below
        // that it is checked like any other permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Objects.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return PERMISSION_RESPONSE_GRANTED;
        }
        // If permission is already granted, report it
        if (PermissionHelper.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED ) {
            return PERMISSION_RESPONSE_GRANTED;
        } else {
            // Rationale is false both before the first request and after a permanent denial, so
            // CAN_REQUEST does not promise that a dialog will appear.
            boolean shouldShowRationale = PermissionHelper.shouldShowRequestPermissionRationale(activity, permission);
            // See what are user's intentions on the matter...
            if( shouldShowRationale ) {
                return PERMISSION_RESPONSE_PROVIDE_RATIONALE;
            } else {
                return PERMISSION_RESPONSE_CAN_REQUEST;
            }
        }
    }

    public static boolean shouldShowRequestPermissionRationale(final Activity activity, String permission) {
        return PermissionHelper.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * The Unity scene needs a GameObject named AndroidBuddy with a method of the given name, such
     * as AlertCallback. The result is passed to it as a single string.
     */
    public static void sendUnityMessage( String method,  String result) {
        UnityPlayer.UnitySendMessage("AndroidBuddy", method, result);
    }

    public static void showAlert(final Activity activity, final String jsonAsString) {
        AlertRunnable runnable = new AlertRunnable(0, jsonAsString, activity);
        // Dialogs must be created on the UI thread. If the caller is already on that thread, this
        // runs at once.
        activity.runOnUiThread(runnable);
    }

    /**
     * The duration goes straight to Toast.makeText, so pass Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(final Activity activity, String text, int duration) {
        activity.runOnUiThread( () -> {
            Toast.makeText(activity, text, duration).show();
        });
    }

    /**
     * Keep these strings exactly as spelled, since extras are looked up by exact key.
     */
    public static final String NOTIF_EXTRA_ICON_RESOURCE_NAME = "NENotifIconResouceName";
    public static final String NOTIF_EXTRA_SOUND_RESOURCE_NAME = "NENotifSoundResouceName";
}
