// Stand-in for the Unity engine's activity (the engine is not rebuilt): on create it makes itself the
// activity the engine runs in, as the engine does when it starts.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's activity also creates the player view.
        UnityPlayer.currentActivity = this;
    }
}
