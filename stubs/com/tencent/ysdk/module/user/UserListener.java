package com.tencent.ysdk.module.user;

/** Stand-in for YSDK (sign-in SDK, not served by any registry): what the SDK tells the game about its user. */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet relationRet);
}
