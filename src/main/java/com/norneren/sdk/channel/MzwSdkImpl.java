/*
 * Connects BaseSdk to a channel SDK reached through the MzwSdkController singleton. Activity
 * creation reports success and then starts SDK init, enterGame runs the SDK login, and pay submits
 * an order built from the goods. onDestroy tears the controller down before the base cleanup.
 * Login and payment results arrive through callbacks and are translated into the game's callbacks.
 */
package com.norneren.sdk.channel;

import android.app.Activity;

import com.muzhiwan.sdk.core.MzwSdkController;
import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.service.MzwOrder;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;

public class MzwSdkImpl extends BaseSdk {

	public MzwSdkImpl(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onActivityCreate(final Activity activity, final InitializeCallback callback) {
		// The caller is told initialization succeeded before the SDK init starts, and the init
		// result is not inspected.
		callback.onSuccess();
		MzwSdkController.getInstance().init(activity, 2, new MzwInitCallback() {
			@Override
			public void onResult(int resultCode, String msg) {

			}
		});
	}

	@Override
	public void enterGame(final Activity activity, final EnterGameCallback callback) {
		MzwSdkController.getInstance().doLogin(new MzwLoignCallback() {
			@Override
			public void onResult(int resultCode, String msg) {
				// Only result code 1 counts as a login; every other code is reported as a failure
				// with a fixed login-failed message.
				if (1 == resultCode) {
				
					callback.onSuccess("succ");
				} else {
					
					callback.onFail(resultCode, "登录失败");
				}
			}
		});
	}

	@Override
	public void pay(final Activity activity, final Goods goods, final int amount, final PayCallback purchaseCallback) {
		MzwOrder order = new MzwOrder();
		order.setProductname(goods.getName()); // 商品名
		order.setProductdesc(goods.getName()); // 商品描述
		// Only the unit price is set; the amount argument does not reach the order.
		order.setMoney(goods.getPrice()); // 商品价格
		MzwSdkController.getInstance().doPay(order, new MzwPayCallback() {
			
			@Override
			public void onResult(int resultCode, MzwOrder resultOrder) {
				// Code 0 is a failure and 1 or 5 a success; any other code reaches neither
				// callback.
				switch (resultCode) {
				case 0:
					purchaseCallback.onFail(goods.getPayCode(), resultCode, "支付失败");
					break;
				case 1:
				case 5:
					purchaseCallback.onSuccess(goods.getPayCode());
					
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onDestroy(Activity activity) {
		// Controller teardown comes before super.onDestroy.
		MzwSdkController.getInstance().destory();
		super.onDestroy(activity);
	}

}
