/*
 * Wires payment, exit and more-game requests to the EgamePay library. onActivityCreate initializes
 * EgamePay and fills goodsMap from the dianxin goods config. pay later reads that map to turn a
 * goods id into the pay code sent to EgamePay, so onActivityCreate must run before pay.
 * isChannelExit reports false here.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;

import java.util.HashMap;
import java.util.Map;

public class DianxinSdkImpl extends BaseSdk {
	private String TAG = "AiYouXiSDK";
	private Map<String, String> goodsMap = new HashMap<String, String>();

	public DianxinSdkImpl(ChannelEnum channel){
		super(channel);
	}

	public void onActivityCreate(Activity activity, InitializeCallback callback) {
		Log.i(TAG, "on activity create");
		EgamePay.init(activity);
		Log.i(TAG, "on activity create2");
		SdkUtil.loadGoodsConfig(activity, goodsMap, ChannelEnum.dianxin);
		Log.i(TAG, "on activity create3");
		callback.onSuccess();
	}

	@Override
	public boolean isChannelExit(Activity activity) {
		return false;
	}

	public void pay(final Activity activity, final Goods goods, int quantity, final PayCallback purchaseCallback) {
		HashMap<String, String> payParams = new HashMap<String, String>();
		// The id is turned into text to match the goodsMap keys; an id missing from the map leaves
		// a null pay code on the goods.
		goods.setPayCode(goodsMap.get(goods.getId() + ""));
		payParams.put("toolsAlias", goods.getPayCode());
		// 调用支付，传递一个EgamePayListener回调监听接口
		EgamePay.pay(activity, payParams, new EgamePayListener() {// 匿名类
					@Override
					public void paySuccess(Map<String, String> params) {
						purchaseCallback.onSuccess(goods.getPayCode());
					}

					@Override
					public void payFailed(Map<String, String> params, int errorInt) {
						Log.i("Pansen", "errorInt: " + errorInt);
						Log.i("Pansen", "params: " + params);
						// Failure passes EgamePay's error code and the params map's text; cancel
						// below reports code 0, so callers receive both through onFail.
						purchaseCallback.onFail(goods.getPayCode(), errorInt, params.toString());
					}

					@Override
					public void payCancel(Map<String, String> params) {
						purchaseCallback.onFail(goods.getPayCode(), 0, params.toString());
					}
				});

	}

	@Override
	public void exitGame(final Activity activity, ExitGameCallback callback) {
		// Only the dianxin channel shows EgamePay's exit dialog, which finishes the activity on
		// exit and does nothing on cancel. Other channels hand the exit UI to the game's callback.
		if (channel == ChannelEnum.dianxin) {
			EgamePay.exit(activity, new EgameExitListener() {

				@Override
				public void exit() {
					activity.finish();
				}

				@Override
				public void cancel() {
				}
			});
		} else {
			callback.showGameExitUI();
		}
	}

	@Override
	public void showMoreGame(Activity activity) {
		EgamePay.moreGame(activity);
	}

}
