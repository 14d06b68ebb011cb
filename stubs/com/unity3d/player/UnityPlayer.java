package com.unity3d.player;

import android.util.Log;

/** Stand-in for the Unity engine, which is not rebuilt: it logs what the game would receive. */
public class UnityPlayer {
    /**
     * This stub only logs under the tag UnitySendMessage, unlike Unity, which calls the named
     * method on the named game object with the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnitySendMessage", gameObject + " " + method + " " + message);
    }
}
