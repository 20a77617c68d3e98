/*
 * A UnityPlayer subclass that adds nothing; it passes the context and lifecycle listener straight
 * to the base view.
 */
package com.unity3d.player;

import android.content.Context;

/**
 * The avatar screen's player view.
 */
public class MyUnityPlayer extends UnityPlayer {

    public MyUnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context, lifecycleEvents);
    }
}
