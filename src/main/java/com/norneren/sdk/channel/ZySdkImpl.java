/*
 * Sends initialization and payment to ZYGameManager and turns its listener results into the shared
 * callbacks. An init success calls onSuccess, and an init failure calls onFail with code -1 and
 * the SDK message. Each pay builds PayParams from the Goods and reports the result with the goods'
 * existing pay code.
 */
package com.norneren.sdk.channel;

import android.app.Activity;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.zhuoyou.pay.sdk.ZYGameManager;
import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

/**
 * @类功能说明：捉游支付
 *
 */
public class ZySdkImpl extends BaseSdk {

	public ZySdkImpl(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onActivityCreate(final Activity activity, final InitializeCallback callback) {
		ZYGameManager.init(activity, new ZYInitListener() {

			@Override
			public void iniSuccess() {
				callback.onSuccess();
			}

			@Override
			public void iniFail(String msg) {
				callback.onFail(-1, msg);
			}
		});
	}

	@Override
	public void pay(Activity activity, final Goods goods, int qty,final PayCallback purchaseCallback) {
		PayParams payParams = new PayParams();
		// The order id is the current time in milliseconds, written as a decimal string.
		payParams.setOrderId(System.currentTimeMillis()+"");
		payParams.setPropsName(goods.getName());
		// The int cast drops any fractional part of the price, so 6.9 becomes 6.
		payParams.setAmount((int) goods.getPrice());
		ZYGameManager.pay(payParams, activity, new ZYRechargeListener() {
			public void success(PayParams params, String msg) {
				// This class never sets the pay code, so it reports whatever pay code the Goods
				// already carries.
				purchaseCallback.onSuccess(goods.getPayCode());
			}

			public void fail(PayParams params, String msg) {
				// Failures always use code -1, with the SDK's message passed through.
				purchaseCallback.onFail(goods.getPayCode(), -1, msg);
			}
		});
	}
}
