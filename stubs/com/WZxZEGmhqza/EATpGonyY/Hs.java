package com.WZxZEGmhqza.EATpGonyY;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an outside start-up class (not served): it only logs the call.
 */
public class Hs {
    public static void VQtfnhFxarEbVrYiMQeXwwQMNmVVYvXQ(Activity activity) {
        Log.d("Hs", "start-up call for " + activity.getClass().getName());
    }
}
