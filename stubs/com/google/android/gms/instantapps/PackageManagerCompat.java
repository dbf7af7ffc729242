package com.google.android.gms.instantapps;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for Play services' instant apps package manager (not served). On API 26+ the cookie
 * is the platform's; below that it is kept in a file of the app's own.
 */
public class PackageManagerCompat {
    private final Context context;

    PackageManagerCompat(Context context) {
        this.context = context;
    }

    public byte[] getInstantAppCookie() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().getInstantAppCookie();
        }
        ByteArrayOutputStream cookie = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(cookieFile())) {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                cookie.write(buffer, 0, n);
            }
        } catch (FileNotFoundException ignored) {
            // No cookie yet: empty, as the platform answers.
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return cookie.toByteArray();
    }

    public void setInstantAppCookie(byte[] cookie) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getPackageManager().updateInstantAppCookie(cookie);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(cookieFile())) {
            out.write(cookie);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private File cookieFile() {
        return new File(context.getFilesDir(), "instant_app_cookie");
    }
}
