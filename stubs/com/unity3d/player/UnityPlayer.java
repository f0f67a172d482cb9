// Stand-in for the Unity engine's player (the engine is not rebuilt): it keeps the activity the engine
// runs in and, in place of delivering a message to a GameObject, writes it as one log line (tag "Unity").
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only logs; Unity calls the named GameObject method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
