/*
 * Checks MainActivity: start-up sets both static activity references. Below API 24 without storage
 * permission, a localized dialog leads to a WRITE_EXTERNAL_STORAGE request with code 1. Code-999
 * permission results reach Unity as JSON, GetCrcFile gives CRC32 XOR length, and GetDir gives the
 * app's data directory. @After restores the SDK level and locale that tests fake.
 */
package ru.valrerix.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Captured when the test instance is made, before any test changes them, so restoreDevice can
     * put them back.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreDevice() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        Locale.setDefault(locale);
    }

    private static MainActivity start() {
        // setup() runs the whole create, start, postCreate, resume and visible sequence.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts as on a device below API 24 in the given language and returns the dialog shown. */
    private static AlertDialog startOldDevice(String language) {
        // API 23 is below 24, where the explanation shows; the default locale picks its language.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        Locale.setDefault(new Locale(language));
        start();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static PermissionsRequest lastRequest() {
        // Idles first so queued work, such as the request that follows a dialog click, has run.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(MainActivity.activity).getLastRequestedPermission();
    }

    @Test
    public void startLoadsSupportAndStartsThePlayer() {
        MainActivity started = start();
        assertSame(started, MainActivity.activity);
        assertSame(started, UnityPlayer.currentActivity);
    }

    @Test
    public void storageIsExplainedThenRequestedBelowApi24() {
        AlertDialog dialog = startOldDevice("en");
        assertEquals("Permission required", title(dialog));
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Dear players!"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PermissionsRequest request = lastRequest();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Code 1 marks this start-up storage request, apart from Unity's 999 requests.
        assertEquals(1, request.requestCode);
    }

    @Test
    public void cancellingTheExplanationStillRequestsStorage() {
        // Cancelling instead of pressing OK must still lead to the same request.
        startOldDevice("en").cancel();
        assertEquals(1, lastRequest().requestCode);
    }

    @Test
    public void eachLanguageHasItsOwnExplanation() {
        AlertDialog spanish = startOldDevice("es");
        assertEquals("Se necesita des permiso", title(spanish));
        // Spanish labels the positive button VALE, while Russian keeps OK.
        assertEquals("VALE", spanish.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Zugriff auf Spieldateien", title(startOldDevice("de")));
        AlertDialog russian = startOldDevice("ru");
        assertEquals("Необходимо разрешение доступа", title(russian));
        assertEquals("OK", russian.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // French has no text of its own and falls back to English.
        assertEquals("Permission required", title(startOldDevice("fr")));
    }

    @Test
    public void noExplanationWhenGrantedOrFromApi24() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start();
        // Granted storage at API 23 shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // From API 24 on, even denied storage shows none.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void permissionResultsOf999GoToUnityAsJson() {
        // Grant results use PackageManager's values, 0 for granted and -1 for denied, and are
        // passed through as RawStatus.
        start().onRequestPermissionsResult(999,
                new String[]{STORAGE, Manifest.permission.CAMERA}, new int[]{0, -1});
        // Each permission becomes one JSON object, and the objects are joined with | into one
        // AndroidBuddy.AndroidPermissionCallback message.
        assertEquals("AndroidBuddy.AndroidPermissionCallback("
                        + "{\"Permission\":\"android.permission.WRITE_EXTERNAL_STORAGE\",\"RawStatus\":0}|"
                        + "{\"Permission\":\"android.permission.CAMERA\",\"RawStatus\":-1})",
                lastUnityMessage());
    }

    @Test
    public void otherPermissionResultsDoNotReachUnity() {
        // Code 1, the start-up storage request, is handled without messaging Unity.
        start().onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{0});
        assertNull(lastUnityMessage());
    }

    @Test
    public void crcFileIsCrc32XorLength() throws IOException {
        byte[] bytes = "dinosaur".getBytes(StandardCharsets.UTF_8);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        CRC32 crc = new CRC32();
        crc.update(bytes);
        // CRC32 of the bytes XORed with their count, which is 8 for "dinosaur"; a missing file
        // gives -1.
        assertEquals(crc.getValue() ^ bytes.length, MainActivity.GetCrcFile(file.getPath()));
        assertEquals(-1, MainActivity.GetCrcFile(new File(folder.getRoot(), "missing").getPath()));
    }

    @Test
    public void dirIsTheAppsDataDirectory() {
        MainActivity started = start();
        assertEquals(started.getApplicationInfo().dataDir, MainActivity.GetDir());
    }

    /** What last reached Unity's UnitySendMessage, or null. */
    static String lastUnityMessage() {
        // Overwritten on each entry so the last one wins; null when nothing was sent.
        String message = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            message = item.msg;
        }
        return message;
    }
}
