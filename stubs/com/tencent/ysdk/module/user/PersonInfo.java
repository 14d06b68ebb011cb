package com.tencent.ysdk.module.user;

/** Stand-in for YSDK (sign-in SDK, not served by any registry): one person of a relation result. */
public class PersonInfo {
    public String nickName;
    public String openId;
    public String userId;
    public String gender;
    public String pictureSmall;
    public String pictureMiddle;
    public String pictureLarge;
    public String province;
    public String city;
    public String country;
}
