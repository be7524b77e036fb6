// Stand-in for the Unity engine's player lifecycle callbacks: the activity implements these
// to hear when the player unloads or quits.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
