/*
 * Connects GameInterface billing to the BaseSdk contract. onActivityCreate initializes
 * GameInterface and fills goodsMap through SdkUtil.loadGoodsConfig. pay looks up the pay code for
 * the goods id, stores it on the Goods, starts doBilling and turns the numeric result into
 * PayCallback calls. exitGame shows the GameInterface exit dialog only when the channel is yidong
 * and otherwise hands off to the ExitGameCallback UI.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;

import java.util.HashMap;
import java.util.Map;

public class YiDongSdkImpl extends BaseSdk {
	private String TAG = "YiDongSDK";
	/**
	 * Maps each goods id, as a string, to its pay code. It is filled in onActivityCreate, so a pay
	 * before that finds no entries.
	 */
	private Map<String, String> goodsMap = new HashMap<String, String>();

	public YiDongSdkImpl(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onActivityCreate(Activity activity,
			InitializeCallback callback) {
		try {
			// If initializeApp throws, onFail gets code 2 and the method returns before the goods
			// config is loaded.
			GameInterface.initializeApp(activity);
		} catch (Exception e) {
			callback.onFail(2, "fail");
			return;
		}
		SdkUtil.loadGoodsConfig(activity, goodsMap, ChannelEnum.yidong);
		callback.onSuccess();
	}

	@Override
	public void pay(final Activity activity, final Goods goods, int qty,
			final PayCallback payResult) {
		Log.i(TAG, "Send pay");
		// The id is turned into a string key, so id 5 becomes "5". A missing key yields null,
		// which is set on the goods and passed to doBilling unchanged.
		String payCode = goodsMap.get(goods.getId() + "");
		goods.setPayCode(payCode);
		String desc = "";
		boolean isSupperBilling = true;
		boolean isSupportCM = true;
		GameInterface.doBilling(activity, isSupperBilling, isSupportCM,
				goods.getPayCode(), desc, new GameInterface.IPayCallback() {

					@Override
					public void onResult(int resultCode, String billingIndex,
							Object obj) {
						// 1: success, 2: failure, 3: cancelled
						switch (resultCode) {
						case 1:
							payResult.onSuccess(goods.getPayCode());
							break;
						case 2:
							payResult.onFail(goods.getPayCode(), resultCode,
									billingIndex);
							break;
						case 3:
							payResult.onFail(goods.getPayCode(), resultCode,
									billingIndex);
							break;
						default:
							payResult.onFail(goods.getPayCode(), resultCode,
									billingIndex);
							break;
						}
					}
				});
	}

	@Override
	public void exitGame(final Activity activity, final ExitGameCallback callback) {

		// channel is the value given to the constructor through BaseSdk.
		if (channel == ChannelEnum.yidong) {
			GameInterface.exit(activity, new GameInterface.GameExitCallback() {
				@Override
				public void onConfirmExit() {
					// Confirming finishes the activity. Cancelling does nothing, and this branch
					// never calls the ExitGameCallback.
					activity.finish();
				}

				@Override
				public void onCancelExit() {
					
				}
			});
		} else {
			callback.showGameExitUI();
		}
	}

	@Override
	public void showMoreGame(Activity activity) {
		// 获取更多游戏,进入到已接入平台的游戏列表界面
		GameInterface.viewMoreGames(activity);
	}
	
	@Override
	public boolean isChannelExit(Activity activity) {
		// Always true for this channel.
		return true;
	}
}
