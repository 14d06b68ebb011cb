package com.tencent.ysdk.module.pay;

/**
 * Stand-in for YSDK (pay SDK, not served by any registry): a payment's result. It takes no money,
 * so a result answers unpaid until its fields are set otherwise.
 */
public class PayRet {
    public int ret = -1;
    public int flag = -1;
    public int payState = -1;
    public int realSaveNum;
    public int payChannel;
    public String extendInfo;
    public String ysdkExtInfo;
}
