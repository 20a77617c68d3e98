// Stand-in for the Unity engine's player lifecycle callbacks (com.unity3d.player, from the engine).
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
