/*
 * Reports whether the device looks rooted, through a shared RootChecker instance. isRooted runs
 * three checks in order and stops at the first hit: Build.TAGS containing "test-keys", an su file
 * at one of eight fixed paths, then a `which su` lookup that prints output. isRooted catches any
 * Exception and returns false instead of throwing.
 */
package com.eltenix.analytics.internal.platform.repository.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class RootDetector {

    /**
     * The checker has no fields, so this one instance can be shared and keeps nothing between
     * calls.
     */
    public static final RootChecker checker = new RootChecker();

    public static final class RootChecker {

        public final boolean hasSuBinaryFile() {
            try {
                // Keeps the IOException handler below compilable.
                if (false) {
                    throw (IOException) null;
                }
                String[] suPaths;
                suPaths = new String[8];
                suPaths[0] = "/sbin/su";
                suPaths[1] = "/system/bin/su";
                suPaths[2] = "/system/xbin/su";
                suPaths[3] = "/data/local/xbin/su";
                suPaths[4] = "/data/local/bin/su";
                suPaths[5] = "/system/sd/xbin/su";
                suPaths[6] = "/system/bin/failsafe/su";
                suPaths[7] = "/data/local/su";
                // Returns as soon as one path exists, so later paths are checked only while the
                // earlier ones are absent.
                for (String path : suPaths) {
                    if (new File(path).exists()) {
                        return true;
                    }
                }
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        public final boolean hasWhichSu() {
            Process process;
            ArrayList arrayList = new ArrayList();
            try {
                // Runs which by its absolute path; if the binary is missing or exec fails, the
                // check reports false without reading output.
                process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            } catch (Exception e) {
                return false;
            }
            // su is found when the lookup prints a path.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // Reads stdout to end of stream; any line, even a blank one, makes the result
                // true.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        return !arrayList.isEmpty();
                    }
                    arrayList.add(readLine);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on every exit path, after try-with-resources has closed the reader.
                process.destroy();
            }
        }

        public final boolean isRooted() {
            try {
                String tags = Build.TAGS;
                // Test-key builds count as rooted without running the file or process checks; a
                // null TAGS falls through to them.
                if (!(tags != null && tags.contains("test-keys"))) {
                    if (!hasSuBinaryFile()) {
                        if (!hasWhichSu()) {
                            return false;
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
