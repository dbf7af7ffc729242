/*
 * Writes warning logs for the games code. Whether a warning is written depends on the "Games"
 * string stored in logger.a, which is the tag checked with Log.isLoggable. The message itself is
 * written under a separate tag built from the caller's context.
 */
package games.bridge;

import android.util.Log;

import com.google.android.gms.common.internal.s_2;

import util.TextUtils;

/**
 * Internal utility class used to handle warning logging.
 */
public abstract class GamesLog {
    public static final s_2 logger;

    static {
        s_2 settings = new s_2();
        settings.a = "Games";
        logger = settings;
    }

    public static void logWarning(String context, String message) {
        if (Log.isLoggable((String) logger.a, Log.WARN)) {
            Log.w(buildTag(context), message);
        }
    }

    public static String buildTag(String context) {
        return TextUtils.concat("PlayGamesServices[", context, "]");
    }
}
