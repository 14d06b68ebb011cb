package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine's player activity, which is not rebuilt: a plain activity. */
public class UnityPlayerActivity extends Activity {
}
