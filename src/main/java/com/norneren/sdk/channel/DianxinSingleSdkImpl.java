/*
 * Sends payment, exit and more-game requests through EgamePay. onActivityCreate loads the dianxin
 * goods config into goodsMap so that pay can map goods ids to pay codes. Unlike DianxinSdkImpl, it
 * reports isChannelExit as true and does not log payment failures.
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

public class DianxinSingleSdkImpl extends BaseSdk {
	private String TAG = "AiYouXiSDK";
	private Map<String, String> goodsMap = new HashMap<String, String>();

	public DianxinSingleSdkImpl(ChannelEnum channel){
		super(channel);
	}

	public void onActivityCreate(Activity activity, InitializeCallback callback) {
		Log.i(TAG, "on activity create");
		EgamePay.init(activity);
		SdkUtil.loadGoodsConfig(activity, goodsMap, ChannelEnum.dianxin);
		callback.onSuccess();
	}

	@Override
	public boolean isChannelExit(Activity activity) {
		return true;
	}

	public void pay(final Activity activity, final Goods goods, int quantity, final PayCallback purchaseCallback) {
		HashMap<String, String> payParams = new HashMap<String, String>();
		// A goods id absent from goodsMap gives a null pay code, which is then sent as toolsAlias.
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
						purchaseCallback.onFail(goods.getPayCode(), errorInt, params.toString());
					}

					@Override
					public void payCancel(Map<String, String> params) {
						// A cancel reaches the same onFail as a failure, with code 0, so callers
						// can tell the two apart only by code and message text.
						purchaseCallback.onFail(goods.getPayCode(), 0, params.toString());
					}
				});

	}

	@Override
	public void exitGame(final Activity activity, ExitGameCallback callback) {
		// EgamePay's exit dialog is used only for the dianxin channel: its exit finishes the
		// activity and its cancel leaves the game running. Any other channel calls showGameExitUI.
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
