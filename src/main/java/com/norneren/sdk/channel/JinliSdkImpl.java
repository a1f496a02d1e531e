/*
 * Loads this channel's goods configuration into goodsMap when the activity is created, then
 * reports success. Login and payment answer their callbacks directly without calling any external
 * SDK, and isChannelExit returns false.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;

import java.util.HashMap;
import java.util.Map;

public class JinliSdkImpl extends BaseSdk {
	private String TAG = "JinliSDK";

	private Map<String, String> goodsMap = new HashMap<String, String>();
	
	public JinliSdkImpl(ChannelEnum eChannel) {
		super(eChannel);
	}

	@Override
	public void onApplicationCreate(Application application) {
		super.onApplicationCreate(application);
		
	}	

	@Override
	public void onActivityCreate(final Activity activity,
			final InitializeCallback initializeCallback) {
		try {
			// If loading the goods config throws, the exception is only printed and
			// initializeCallback is never called.
			SdkUtil.loadGoodsConfig(activity, goodsMap, this.getChannel());
			initializeCallback.onSuccess();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void enterGame(Activity activity,
			final EnterGameCallback enterGameCallback) {
		enterGameCallback.onSuccess("succ");
		// 失败
		enterGameCallback.onFail(0, "fail");
	}

	@Override
	public void pay(Activity activity, final Goods goods, int amount,
			final PayCallback purchaseCallback) {
		Log.i(TAG, "Send pay");

		// The pay code from the Goods object is echoed back as the purchase identifier; nothing is
		// sent to a payment service here.
		purchaseCallback.onSuccess(goods.getPayCode());
		// 失败
		purchaseCallback.onFail(goods.getPayCode(), 0, "fail");
	}
	
	@Override
	public boolean isChannelExit(final Activity activity) {
		return false;
	}

}
