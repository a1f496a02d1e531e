package com.tencent.ysdk.module.pay;

/** Stand-in for YSDK's recharge result (not the real SDK): ret 0 and payState 0 mean paid. */
public class PayRet {
	public int ret;
	public int payState;
}
