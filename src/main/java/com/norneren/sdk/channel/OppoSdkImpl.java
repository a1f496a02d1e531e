/*
 * Connects BaseSdk to GameCenterSDK. It initializes the SDK at application creation with the
 * configured AppSecret and reports success at once on activity creation. Payments go out as single
 * payments priced in fen, and exit uses a channel-owned flow that ends the process. onResume calls
 * the SDK after the base class, while onPause calls it before.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;

import java.util.Random;

public class OppoSdkImpl extends BaseSdk {
	private String TAG = "OppoSDK";
	
	public OppoSdkImpl(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onApplicationCreate(Application application) {
		Log.i(TAG, "on application create start");
		super.onApplicationCreate(application);
		// String.valueOf turns a missing entry into the text "null" rather than a null reference.
		String appKey = String.valueOf(this.gameConfigMap.get("AppSecret"));
        GameCenterSDK.init(appKey, application);
		Log.i(TAG, "on application create end");
	}

	@Override
	public void onActivityCreate(Activity activity,final InitializeCallback callback) {
		callback.onSuccess();
	}

	@Override
	public void pay(final Activity activity, final Goods goods, final int amount, final PayCallback purchaseCallback) {
		Log.i(TAG, "Send pay");
		// price in fen
		int price = Math.round(goods.getPrice() * 100);
		// The millisecond time and a random int are added as numbers before the string conversion,
		// so the order id is a single number, not the two joined as text.
		final PayInfo mPayInfo = new PayInfo(System.currentTimeMillis() + new Random().nextInt() + "", "", price);
		mPayInfo.setProductDesc(goods.getName());
		mPayInfo.setProductName(goods.getName());
		mPayInfo.setShowCpSmsChannel(false);
		GameCenterSDK.getInstance().doSinglePay(activity, mPayInfo, new SinglePayCallback() {
			@Override
			public void onSuccess(String resultInfo ) {
				
				purchaseCallback.onSuccess(goods.getPayCode());
			}

			@Override
			public void onFailure(String resultInfo, int resultCode) {
				// The SDK's result text and code are dropped; the caller gets code 0 and "fail".
				purchaseCallback.onFail(goods.getPayCode(), 0, "fail");
			}

			@Override
			public void onCallCarrierPay(PayInfo payInfo, boolean isCancel) {
				
			}
		});
	}

	@Override
	public boolean isChannelExit(Activity activity) {
	
		return true;
	}

	@Override
	public void exitGame(final Activity activity,final ExitGameCallback callback) {
		GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
			@Override
			public void exitGame() {
				// After the caller is notified, the activity is finished and the process killed,
				// so nothing started from channelUICallback can count on the app staying alive.
				callback.channelUICallback();
				activity.finish();			
				android.os.Process.killProcess(android.os.Process.myPid());				
			}
		});

	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		GameCenterSDK.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		GameCenterSDK.getInstance().onPause();
		super.onPause(activity);
	}


}
