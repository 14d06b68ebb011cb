package com.tencent.ysdk.module.user;

/** Stand-in for YSDK (sign-in SDK, not served by any registry): a login result. */
public class UserLoginRet {
    public int flag;
}
