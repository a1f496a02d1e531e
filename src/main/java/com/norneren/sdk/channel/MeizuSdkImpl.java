/*
 * Connects the shared BaseSdk channel interface to a channel game SDK. On application start it
 * reads GAME_ID, GAME_KEY and GAME_SECRET from gameConfigMap and initializes the platform. pay
 * builds a signed order Bundle from those values, then maps the SDK's numeric result codes onto
 * PayCallback success, cancel or failure. onApplicationCreate has to run before pay, since the app
 * id and the signing secret come from fields it fills.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Goods;
import com.norneren.sdk.PayCallback;

public class MeizuSdkImpl extends BaseSdk {

	/**
	 * Empty until onApplicationCreate copies the configured values in; generatePayInfo uses
	 * GAME_ID as the order app id and GAME_SECRET as the signing suffix.
	 */
	private String GAME_ID = "";
	private String GAME_KEY = "";
	private String GAME_SECRET = "";

	public MeizuSdkImpl(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onApplicationCreate(Application application) {
		super.onApplicationCreate(application);

		// The casts assume each configured value is stored as a String.
		GAME_ID = (String) this.gameConfigMap.get("GAME_ID");
		GAME_KEY = (String) this.gameConfigMap.get("GAME_KEY");
		GAME_SECRET = (String) this.gameConfigMap.get("GAME_SECRET");
		MzGameCenterPlatform.init(application, GAME_ID, GAME_KEY);
	}

	@Override
	public void pay(final Activity activity, final Goods goods, final int amount, final PayCallback purchaseCallback) {

		Bundle bundle = generatePayInfo(goods, amount);
		if (bundle != null) {
			MzGameCenterPlatform.singlePay(activity, bundle, new MzPayListener() {

				@Override
				public void onPayResult(int code, Bundle bundle, String msg) {

					// Code 0 is success and 2 a user cancel; 5 and 6 are failures, and 6 is
					// reported with a fixed duplicate-payment message instead of the SDK's msg.
					switch (code) {
					case 0:
						purchaseCallback.onSuccess(goods.getPayCode());
						break;
					case 2:
						// User cancels payment transactions.
						purchaseCallback.onCancel(goods.getPayCode());
						break;
					case 5:
						purchaseCallback.onFail(goods.getPayCode(), code, msg);
						break;
					case 6:
						purchaseCallback.onFail(goods.getPayCode(), code, "重复支付");
						break;
					default:
						// Any other code is handled as a failure.
						purchaseCallback.onFail(goods.getPayCode(), code, msg);
						break;
					}
					// Logs the SDK message followed directly by the code, e.g. "ok0".
					Log.i("MzGameSDK", msg + code);
				}
			});
		}
	
	
	
	}
	private Bundle generatePayInfo(final Goods goods, final int amount) {

		// The total is unit price times quantity, e.g. 1.5 × 2 gives 3.0, which is sent as the
		// string "3.0".
		double amountPay = goods.getPrice() * amount;
		
		String orderAppid = GAME_ID;
		String cpInfo = "示例工作室";
		String total_price = amountPay+"";
		// The current time in milliseconds serves as the order id; create_time reads the clock
		// again a moment later, so the two values can differ.
		String cp_order_id = System.currentTimeMillis() + "";
		String product_id = goods.getId() + "";
		String product_subject = goods.getName();
		long create_time = System.currentTimeMillis();
		int pay_type = 0;
		String product_body = "";
		// The string to sign lists the fields as key=value pairs joined by & in alphabetical key
		// order, with product_body empty.
		String clearSign = "app_id=" + orderAppid + "&" +
				"cp_order_id=" + cp_order_id + "&" +
				"create_time=" + create_time + "&" +
				"pay_type=" + pay_type + "&" +
				"product_body=" + product_body + "&" +
				"product_id=" + product_id + "&" +
				"product_subject=" + product_subject + "&" +
				"total_price=" + total_price + "&" +
				"user_info=" + cpInfo;
		// The secret is appended after a colon and the whole string is hashed with MD5; the Bundle
		// carries only the hash and the type md5, never the secret itself.
		String waitSign = clearSign + ":" + GAME_SECRET;

		// 计算签名
		String sign = MD5Utils.sign(waitSign);
		String signType = "md5";

		// 将数据封装在bundle中
		Bundle singlePayData = new Bundle();
		// Some Bundle keys differ from the signed names (amount for total_price, orderId for
		// cp_order_id), but each carries the same value that went into the signature.
		singlePayData.putString("orderAppid", orderAppid);
		singlePayData.putString("cpInfo", cpInfo);
		singlePayData.putString("amount", total_price);
		singlePayData.putString("orderId", cp_order_id);
		singlePayData.putString("productBody", "");
		singlePayData.putString("productId", product_id);
		singlePayData.putString("productSubject", product_subject);
		singlePayData.putInt("payType", pay_type);
		singlePayData.putString("sign", sign);
		singlePayData.putString("signType", signType);
		singlePayData.putBoolean("dis_sms", true);
		singlePayData.putLong("createTime", create_time);
		return singlePayData;
	}

	
}
