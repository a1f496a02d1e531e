package com.zhuoyou.pay.sdk.listener;

import com.zhuoyou.pay.sdk.entity.PayParams;

/** Stand-in for the Zhuoyou pay SDK's recharge listener (not the real SDK). */
public interface ZYRechargeListener {
	void success(PayParams params, String msg);

	void fail(PayParams params, String msg);
}
