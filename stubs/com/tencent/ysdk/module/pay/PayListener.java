package com.tencent.ysdk.module.pay;

/** Stand-in for YSDK's recharge listener (not the real SDK). */
public interface PayListener {
	void OnPayNotify(PayRet ret);
}
