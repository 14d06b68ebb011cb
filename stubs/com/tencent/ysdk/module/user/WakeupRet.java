package com.tencent.ysdk.module.user;

/** Stand-in for YSDK (sign-in SDK, not served by any registry): a wake-up from another app. */
public class WakeupRet {
    public int flag;
    public String msg;
    public int platform;
}
