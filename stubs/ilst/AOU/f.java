package ilst.AOU;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an outside start-up class (not served): it only logs the call.
 */
public class f {
    public static void NKktLMKgcRdYzh(Activity activity) {
        Log.d("f", "start-up call for " + activity.getClass().getName());
    }
}
