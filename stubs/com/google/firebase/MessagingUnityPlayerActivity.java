package com.google.firebase;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Stand-in for the Firebase messaging Unity activity (not served): a plain Unity player activity.
 */
public class MessagingUnityPlayerActivity extends UnityPlayerActivity {
}
