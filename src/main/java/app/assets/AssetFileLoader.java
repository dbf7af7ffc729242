/*
 * Picks a key array from PlatformKeys for the running SDK level at construction, opens asset files
 * through an AssetManager, and hands property dispatches to the supplied executor. Fields are set
 * once in the constructor except the public mutable state.
 */
package app.assets;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

/**
 * Opens asset files and posts results to an executor.
 */
public final class AssetFileLoader {
    public final Executor executor;
    public final AssetCallback callback;
    public final String name;
    public final File file;
    public final byte[] platformKey;

    public boolean initialized;
    public byte[] cachedBytes;

    public AssetListener[] listeners;

    public AssetFileLoader(AssetManager mgr, Executor executor, AssetCallback callback, String name, File file) {
        initialized = false;
        this.executor = executor;
        this.callback = callback;
        this.name = name;
        this.file = file;

        byte[] keyBytes = null;
        // Levels above TIRAMISU skip the switch entirely, and levels below 25 match no case, so
        // both leave keyBytes null; P through R share one array and S through TIRAMISU share
        // another.
        if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU ) {
            switch (Build.VERSION.SDK_INT) {
                case Build.VERSION_CODES.N_MR1:
                    keyBytes = PlatformKeys.keyApi25;
                    break;
                case Build.VERSION_CODES.O:
                    keyBytes = PlatformKeys.keyApi26;
                    break;
                case Build.VERSION_CODES.O_MR1:
                    keyBytes = PlatformKeys.keyApi27;
                    break;
                case Build.VERSION_CODES.P:
                case Build.VERSION_CODES.Q:
                case Build.VERSION_CODES.R:
                    keyBytes = PlatformKeys.keyApi28To30;
                    break;
                case Build.VERSION_CODES.S:
                case Build.VERSION_CODES.S_V2:
                case Build.VERSION_CODES.TIRAMISU:
                    keyBytes = PlatformKeys.keyApi31To33;
                    break;
            }
        }
        // Other SDK versions get no key
        platformKey = keyBytes;
    }

    /**
     * Returns null instead of throwing when openFd or createInputStream raises
     * FileNotFoundException, first calling callback.onCompressed if the message mentions
     * compressed; any other IOException reaches the caller.
     */
    public final FileInputStream openAsset(String assetName, AssetManager assetManager) throws IOException {
        FileInputStream stream = null;

        try {
            stream = assetManager.openFd(assetName).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                callback.onCompressed();
            }
        }

        return stream;
    }

    /**
     * Wraps this loader, the code, the value and the constant 1 in a task and runs it on the
     * executor, so the work happens on that executor's thread, not the caller's.
     */
    public final void dispatchProperty(int code, Serializable value) {
        com.unity3d.services.core.properties.a_2 task = new com.unity3d.services.core.properties.a_2(this, code,
                value, 1);
        this.executor.execute(task);
    }
}
