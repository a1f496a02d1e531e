/*
 * Runs payments and the floating view through the YTSDKManager singleton obtained in
 * onActivityCreate. Every other method uses that stored manager, so onActivityCreate must run
 * first. The float view is shown on resume and removed on stop, and the manager is recycled on
 * destroy.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.YTSDKManager;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;

public class FunkiigameSdkImpl extends BaseSdk {

	private YTSDKManager sdkmanager;
	private String TAG = "FunkiigameSdk";

	public FunkiigameSdkImpl(ChannelEnum channel) {
		super(channel);

	}

	@Override
	public void onActivityCreate(Activity activity, InitializeCallback callback) {
		sdkmanager = YTSDKManager.getInstance(activity);
		sdkmanager.setIsPortrait(1);
		callback.onSuccess();
	}

	@Override
	public void pay(final Activity activity, final Goods goods, int quantity, final PayCallback purchaseCallback) {
		// Sends a fixed role id "roleid" and the price cast to int and turned into text, so any
		// fractional part is dropped (6.5 becomes "6"). Then come a fixed "1", the name, the
		// description and the attach parameter. Both outcomes report goods.getPayCode() rather
		// than the goods id.
		sdkmanager.showPay(activity, "roleid", (int) goods.getPrice() + "", "1", goods.getName(), goods.getDescription(), goods.getAttchParam(),
				new OnPaymentListener() {
					// 支付成功，回调此方法
					@Override
					public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
						Log.d(TAG, "充值金额数：" + callbackInfo.money + " 消息提示：" + callbackInfo.msg);
						purchaseCallback.onSuccess(goods.getPayCode());
					}

					// 支付失败，回调此方法
					@Override
					public void paymentError(PaymentErrorMsg errorMsg) {
						Log.d(TAG, "充值失败：" + "code:" + errorMsg.code + "  ErrorMsg:" + errorMsg.msg + "  预充值的金额：" + errorMsg.money);
						purchaseCallback.onFail(goods.getPayCode(), errorMsg.code, errorMsg.msg);
					}
				});
	}

	@Override
	public void onDestroy(Activity activity) {
		sdkmanager.recycle();
	}

	@Override
	public void onStop(Activity activity) {
		sdkmanager.removeFloatView();
	}

	@Override
	public void onResume(Activity activity) {
		sdkmanager.showFloatView();
	}

}
