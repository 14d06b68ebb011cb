/*
 * Registers one YSDKCallback as the user, crash-report and pay listener when the activity is
 * created. That callback then uses the relay methods below: one shows a short toast, and each of
 * the others calls one GlobalObj method with a single string.
 */
package com.tencent.tmgp.kaka.da;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's main activity. It registers a YSDKCallback with YSDK, and hands what the callback
 * reports on to the game object "GlobalObj".
 */
public class CustomMainActivity extends UnityPlayerActivity {
    /**
     * Static, so it is shared across instances; a wake-up notification writes its platform here.
     */
    public static int platform;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One object serves all three listeners and is given this activity, so its notifications
        // can reach the relay methods below.
        YSDKCallback callback = new YSDKCallback(this);
        YSDKApi.setUserListener(callback);
        YSDKApi.setBuglyListener(callback);
        YSDKApi.setPayListener(callback);
    }
    public void showToastTips(String tips) {
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }
    public void letUserLogin() {
        UnityPlayer.UnitySendMessage("GlobalObj", "letUserLogin", "");
    }
    public void letUserLogout(String msg) {
        UnityPlayer.UnitySendMessage("GlobalObj", "letUserLogout", msg);
    }
    public void sendResult(String result) {
        UnityPlayer.UnitySendMessage("GlobalObj", "sendResult", result);
    }
    public void YSDKPaySucess(String result) {
        UnityPlayer.UnitySendMessage("GlobalObj", "YSDKPaySucess", result);
    }
    public void YSDKPayFail(String msg) {
        UnityPlayer.UnitySendMessage("GlobalObj", "YSDKPayFail", msg);
    }
}
