/*
 * Unity player activity that loads the native "support" library and runs its init before the base
 * onCreate. Below API 24 it explains, in a dialog localized for four languages, that storage write
 * permission is needed, then requests it. Permission results with code 999 are forwarded to Unity
 * as text. The static activity field is set in onCreate and read by GetDir and the dialog
 * callbacks, so those need onCreate to have run first. GetCrcFile gives a checksum of a file's
 * bytes mixed with its length.
 */
package ru.valrerix.permissions;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.WZxZEGmhqza.EATpGonyY.Hs;
import com.google.firebase.MessagingUnityPlayerActivity;

import ilst.AOU.f;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MessagingUnityPlayerActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static MainActivity activity;
    /**
     * Sizes the buffer by File.length() and reads the file in a single read call. A file that
     * cannot be opened or read yields -1. A missing file has length 0 and then fails to open, so
     * it also yields -1.
     */
    public static long GetCrcFile(String fileName){
        File file=new File(fileName);
        byte[] bytes=new byte[(int)file.length()];
        BufferedInputStream inputStream;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            inputStream.read(bytes, 0, bytes.length);
            inputStream.close();
            CRC32 crc = new CRC32();
            crc.update(bytes);
            // XORs the CRC32 with the byte count. For example, a CRC of 0x10 over 3 bytes gives
            // 0x13.
            return crc.getValue() ^ bytes.length;
        } catch (FileNotFoundException ignored) {
            return -1;
        } catch (IOException ignored) {
            return -1;
        }
    }
    /**
     * Throws NullPointerException if called before onCreate has assigned activity.
     */
    public static String GetDir(){
        return activity.getApplicationInfo().dataDir;
    }

    /**
     * The library must be loaded before init is called, otherwise the native call fails with
     * UnsatisfiedLinkError.
     */
    public void Start() {
        System.loadLibrary("support");
        init();
    }

    /**
     * Implemented in the library that Start loads.
     */
    private native void init();
    /**
     * Keeps the bundle from the latest onCreate call, shared across instances.
     */
    private static Bundle savedInstanceState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start and the next two calls run before super.onCreate, so the base activity is not yet
        // created when they execute.
        Start();
        f.NKktLMKgcRdYzh(this);
        Hs.VQtfnhFxarEbVrYiMQeXwwQMNmVVYvXQ(this);
        MainActivity.savedInstanceState=savedInstanceState;
        super.onCreate(MainActivity.savedInstanceState);
        // Assigned after super.onCreate. The dialog code below reads this field, so it must be set
        // before that code runs.
        activity=this;

        // Runs only below API 24 and only while write permission is missing. On API 24 and above
        // this method makes no request.
        if((Build.VERSION.SDK_INT<Build.VERSION_CODES.N)&&(ContextCompat.checkSelfPermission(MainActivity.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // onCreate runs on the UI thread, so runOnUiThread executes this runnable immediately.
            MainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Locale current=Locale.getDefault();
                    String title="Permission required";
                    String btntitle="OK";
                    String textdialog="Dear players! You are about to see a window asking for your permission to access files on your device. This permission will let the app save game resources required for smooth work of the app and without it you won’t be able to start the game. Thank you!";
                    // Any language other than the four matched here keeps the English defaults.
                    // The button text changes only for Spanish.
                    if(current!=null)
                    {
                        // Compares against getLanguage() of a new Locale instead of a literal, so
                        // it uses the same form of language code that Locale returns.
                        if(current.getLanguage().equals(new Locale("en").getLanguage()))
                        {
                            title="Permission required";
                            textdialog="Dear players! You are about to see a window asking for your permission to access files on your device. This permission will let the app save game resources required for smooth work of the app and without it you won’t be able to start the game. Thank you!";
                        }
                        if(current.getLanguage().equals(new Locale("es").getLanguage()))
                        {
                            title="Se necesita des permiso";
                            btntitle="VALE";
                            textdialog="Estimado/a jugador(a): A continuación aparecerá una ventana pidiéndote permiso para acceder a archivos en tu dispositivo. Esto permitirá a la aplicación guardar los recursos del juego, lo cual es necesario para que funcione correctamente, y no podrás iniciarlo si no aceptas. ¡Gracias!";
                        }
                        if(current.getLanguage().equals(new Locale("de").getLanguage()))
                        {
                            title="Zugriff auf Spieldateien";
                            textdialog="Werte Spieler! Sie werden jetzt ein Fenster sehen, welches nach Ihrem Einverständnis fragt, auf Dateien auf Ihrem Gerät zuzugreifen. Dieses Einverständnis erlaubt es der App, Spielressourcen für das reibungslose Funktionieren der App zu speichern. Ohne diesen Vorgang werden Sie das Spiel nicht starten können. Vielen Dank für Ihr Verständnis!";
                        }
                        if(current.getLanguage().equals(new Locale("ru").getLanguage()))
                        {
                            title="Необходимо разрешение доступа";
                            textdialog="Уважаемые игроки, сейчас появится окно с сообщением о разрешении доступа к файлам на вашем устройстве. Это разрешение позволит сохранять игровые ресурсы необходимые для корректной работы приложения, и без него запуск игры будет невозможен. Спасибо!";
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.activity);
                    builder.setTitle(title).setMessage(textdialog);
                    builder.setPositiveButton(btntitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Requests with code 1, not PermissionsRequestCode. The result
                            // therefore reaches the superclass branch of
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(MainActivity.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            // Отпускаем диалоговое окно
                            dialog.dismiss();
                        }
                    });
                    // Dismissing the dialog without pressing the button still triggers the same
                    // system request, so it cannot be skipped.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            ActivityCompat.requestPermissions(MainActivity.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    });
                    // Создаем диалоговое окно и отображаем его
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }
    }
    /**
     * The only request code this activity handles itself. Results with any other code go to the
     * superclass.
     */
    static final int PermissionsRequestCode = 999;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==PermissionsRequestCode){
            Log.d(this.getClass().getName(), "Permission request result callback...");
            StringBuilder permissionList = new StringBuilder();
            // i walks grantResults in step with permissions, so the two arrays must have matching
            // lengths.
            int i = 0;
            for(String permission: permissions){
                // Entries are joined with "|". Two permissions give
                // {"Permission":...,"RawStatus":0}|{"Permission":...,"RawStatus":-1}, where 0
                // means granted and -1 means denied.
                if(permissionList.length() > 0)
                    permissionList.append("|");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Permission", permission);
                    jsonObject.put("RawStatus", grantResults[i]);
                    permissionList.append(jsonObject.toString());
                }
                catch (JSONException e){
                    // On a JSON error the entry is dropped, but i still advances, so later
                    // statuses stay paired with their permissions.
                    Log.w(this.getClass().getName(), e.getMessage());
                }
                i++;
            }
            // An empty permissions array sends an empty string.
            UnityInterface.sendUnityMessage(UnityInterface.METHOD_PERMISSION_CALLBACK, permissionList.toString());
        }
        else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
