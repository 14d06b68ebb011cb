package com.tencent.ysdk.module.pay;

/** Stand-in for YSDK (pay SDK, not served by any registry): where the SDK reports a payment. */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
