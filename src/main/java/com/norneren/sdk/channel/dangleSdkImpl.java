/*
 * Initializes Downjoy with an app id, key and merchant id. The constructor gives these fields
 * initial strings, and onActivityCreate replaces them with values read from gameConfigMap.
 */
package com.norneren.sdk.channel;

import android.app.Activity;

import com.downjoy.Downjoy;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;

public class dangleSdkImpl extends BaseSdk {
	private String DCN_APP_ID;
	private String DCN_APP_KEY;
	private String DCN_MERCHAT_ID;
	public dangleSdkImpl(ChannelEnum channel) {
		super(channel);
		DCN_APP_ID="YOUR_DCN_APP_ID";
		DCN_APP_KEY="YOUR_DCN_APP_KEY";
		DCN_MERCHAT_ID="YOUR_DCN_MERCHANT_ID";
	}

	@Override
	public void onActivityCreate(final Activity activity, final InitializeCallback callback) {
			// String.valueOf turns a missing key into the text "null" rather than a null
			// reference, and that text is passed to Downjoy.init.
			DCN_APP_ID =String.valueOf(gameConfigMap.get("DCN_APP_ID"));
			DCN_APP_KEY =String.valueOf(gameConfigMap.get("DCN_APP_KEY"));
			DCN_MERCHAT_ID =String.valueOf(gameConfigMap.get("DCN_MERCHAT_ID"));
			Downjoy.init(activity.getApplication(), DCN_APP_ID, DCN_APP_KEY, DCN_MERCHAT_ID);
			// onSuccess runs right after Downjoy.init, with no result check in between.
			callback.onSuccess();
	}
	

	@Override
	public void pay(final Activity activity, final Goods goods, int qty,final PayCallback purchaseCallback) {

	}
	
}
