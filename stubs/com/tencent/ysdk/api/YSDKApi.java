package com.tencent.ysdk.api;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserListener;

/**
 * Stand-in for YSDK's entry point (sign-in, pay and crash-report SDK, not served by any
 * registry): it holds the listeners that the game registers, and the SDK's notifications reach
 * the game through them. It signs nobody in and takes no money.
 */
public class YSDKApi {
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static PayListener payListener;

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setPayListener(PayListener listener) {
        payListener = listener;
    }
}
