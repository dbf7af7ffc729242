/*
 * Stores, reads and clears the instant app cookie, using the platform PackageManager on API 26 and
 * above and the Play Services InstantApps compat manager on API 23 to 25. GetCookieBytes first
 * writes a fixed JSON profile through the private SaveCookie and then reads the cookie back.
 * GetCookie and ClearCookie only read or clear.
 */
package com.ixnetor.instant.cookiereader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.instantapps.InstantApps;
import com.google.android.gms.instantapps.PackageManagerCompat;

import java.nio.charset.Charset;

public class CookieReader {
    /**
     * Below API 23 neither branch runs, so nothing is written.
     */
    private void SaveCookie(Context context){
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            PackageManager packageManager = context.getPackageManager();
            packageManager.updateInstantAppCookie("{\"server_name\":\"Server 3\",\"license\":1,\"gender\":0,\"name\":\"Player test\",\"skin_color\":1,\"hair_color\":2,\"beard\":1,\"hair\":1}".getBytes(Charset.forName("UTF-8")));
        }
        else if(sdk >= Build.VERSION_CODES.M)
        {
            PackageManagerCompat packageManager=InstantApps.getPackageManagerCompat(context);
            packageManager.setInstantAppCookie("{\"server_name\":\"Server 3\",\"license\":1,\"gender\":0,\"name\":\"Player test\",\"skin_color\":1,\"hair_color\":2,\"beard\":1,\"hair\":1}".getBytes(Charset.forName("UTF-8")));
        }
    }
    /**
     * Acts only on API 26 and above. On lower levels the stored cookie is left in place.
     */
    public void ClearCookie(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager packageManager = context.getPackageManager();
            packageManager.clearInstantAppCookie();
        }
    }

    public String GetCookie(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManagerCompat packageManager = InstantApps.getPackageManagerCompat(context);
            // On API 23 and above reading always goes through the compat manager, even on API 26
            // and above, where writing used PackageManager.
            byte[] cookieByte = packageManager.getInstantAppCookie();
            return new String(cookieByte, Charset.forName("UTF-8"));
        }
        else {
            // Below API 23 this returns null, while GetCookieBytes returns an empty array there.
            return null;
        }
    }
    public byte[] GetCookieBytes(Context context) {
        SaveCookie(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManagerCompat packageManager = InstantApps.getPackageManagerCompat(context);
            return packageManager.getInstantAppCookie();
        }
        else {
            return new byte[0];
        }

    }
}
