package com.tencent.ysdk.module.user;

import java.util.Vector;

/** Stand-in for YSDK (sign-in SDK, not served by any registry): a friend or user-info query's result. */
public class UserRelationRet {
    public int flag;
    public String msg;
    public int platform;
    public Vector<PersonInfo> persons;
}
