/*
 * Connects BaseSdk to a channel GameSdk whose credentials come from the app manifest rather than
 * gameConfigMap. onActivityCreate reads AppId, AppKey and SecretKey from application meta-data
 * into fields, then initializes the SDK with the current screen orientation. enterGame opens the
 * login screen unless a user is already logged in. pay depends on the fields set by
 * onActivityCreate and on the session and uid from a login, which it uses to build an MD5-signed
 * parameter map.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import cn.nubia.sdk.CallbackListener;
import cn.nubia.sdk.GameSdk;
import cn.nubia.sdk.entry.AppInfo;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;

import java.util.HashMap;

public class NubiaSdkImpl extends BaseSdk {

	private static String TAG = "NubiaSdk";

	/**
	 * 申请到的appId
	 */
	private int appId;
	/**
	 * 申请到的appKey
	 */
	private String appKey;
	/**
	 * 申请到的secretkey
	 */
	private String secretkey;

	public NubiaSdkImpl(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onActivityCreate(final Activity activity,final InitializeCallback callback) {

		AppInfo appInfo = new AppInfo();
		try {

			Application application = activity.getApplication();

			// GET_META_DATA is needed for metaData to be filled; if the package is not found, the
			// catch reports -1 and returns without initializing the SDK.
			ApplicationInfo appInfos = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

			appId = appInfos.metaData.getInt("AppId");
			appKey = appInfos.metaData.getString("AppKey");
			secretkey = appInfos.metaData.getString("SecretKey");

			Log.d(TAG, "appId: " + appId);
			Log.d(TAG, "appKey: " + appKey);

			appInfo.setAppId(appId);
			appInfo.setAppKey(appKey);
			// The channel id is fixed at 1.
			appInfo.setChannelId(1);

			Configuration cf = application.getResources().getConfiguration();
			int ori = cf.orientation;
			// Orientation is the Configuration value at activity creation; the init callback later
			// labels 0 as landscape and anything else as portrait.
			appInfo.setOrientation(ori);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			callback.onFail(-1, "初始化失败, NameNotFound");
			return;
		}

		GameSdk.initSdk(activity, appInfo, new CallbackListener<Void>() {
			private static final long serialVersionUID = 3145751156107001145L;

			@Override
			public void callback(int resultCode, Void data) {
				String result;
				if (resultCode == 0) {
					result = "sdk初始化成功";
				
					callback.onSuccess();
		
				} else {
					result = "sdk初始化失败（错误码：" + resultCode + "）";
					// A failed init passes the SDK code on with an empty message.
					callback.onFail(resultCode, "");
				}

				if (appInfo.getOrientation() == 0) {
					result += "（横屏）";

				} else {
					result += "（竖屏）";
				}

				Log.d(TAG, result);
			}
		});

	}

	@Override
	public void enterGame(final Activity activity, final EnterGameCallback callback) {

		// A login attempt while a user is already logged in is reported as a failure with code -1
		// and a message quoting the existing uid and nickname; the login screen is not reopened.
		if (GameSdk.isLogined()) {
			String msg = String.format("用户id:%s 昵称：%s已登录，不需要重复登录。", GameSdk.getLoginUid(), GameSdk.getNickName());
		
			callback.onFail(-1, msg);
			return;
		}

		GameSdk.openLoginActivity(activity, new CallbackListener<String>() {

			private static final long serialVersionUID = 6942365705533329493L;

			@Override
			public void callback(int resultCode, String data) {
				switch (resultCode) {
				case 0:

					callback.onSuccess("succ");
					break;

				// 18010 becomes onCancel; any code other than 0 and 18010 is a failure carrying
				// the SDK's data string.
				case 18010:
					callback.onCancel();

					break;

				default:
					callback.onFail(resultCode, data);
					break;
				}
			}
		});
	}

	@Override
	public void pay(final Activity activity, final Goods goods, final int amount, final PayCallback purchaseCallback) {

		HashMap<String, Object> payParams = new HashMap<String, Object>();
		payParams.put("token_id", GameSdk.getSessionId());
		payParams.put("uid", GameSdk.getLoginUid());
		payParams.put("app_id", appId + "");
		payParams.put("app_key", appKey);

		// amount is the total, e.g. price 6.0 × 3 gives "18.0", while price and number carry the
		// unit price and the quantity separately.
		payParams.put("amount", (goods.getPrice() * amount) + "");
		payParams.put("price", goods.getPrice() + "");
		payParams.put("number", "" + amount);
		payParams.put("product_name", goods.getName());
		payParams.put("product_des", goods.getName());
		payParams.put("product_id", goods.getId() + "");
		payParams.put("product_unit", "个");

		String time = System.currentTimeMillis() + "";
		// One millisecond string feeds both cp_order_id, with an "nb" prefix, and data_timestamp,
		// so both match the values passed to MD5Signature.doSign.
		payParams.put("cp_order_id", "nb" + time);
		payParams.put("channel_dis", "1");
		payParams.put("data_timestamp", time);
		payParams.put("game_id", "100");
		// The signature covers app id, order id, product name twice (as name and description),
		// quantity, total, uid and timestamp, with ":" + appId + ":" + secretkey as the last
		// argument.
		payParams.put("cp_order_sign", MD5Signature.doSign(appId, "nb" + time, goods.getName(), goods.getName(), amount + "", (goods.getPrice() * amount) + "", GameSdk.getLoginUid(), time, ":" + appId + ":" + secretkey));

		Log.d(TAG, payParams.toString());

		GameSdk.doPay(activity, payParams, new CallbackListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public void callback(int resultCode, Object data) {
				String result;
				// Only 0 calls onSuccess and only 10001 calls onCancel; every other case here only
				// picks a message.
				switch (resultCode) {
				case 0:
					result = "支付成功!";

					purchaseCallback.onSuccess(goods.getPayCode());
					break;

				case 10003:
					result = "支付结果确认中，请稍后查看";
					break;

				case 10001:
					result = "支付取消";

					purchaseCallback.onCancel(goods.getPayCode());
					break;
				case 10005:
					result = "支付服务安装失败或未安装";
					break;
				case 10004:
					result = "安全支付服务正在升级，请稍后重试";
					break;

				case -1:
					result = "支付失败!";
					break;

				case 10006:
					result = "订单信息有误";
					break;

				case 10007:
					result = "获取支付渠道失败，请稍后重试";
					break;

				case 10002:
					result = "网络异常，请检查网络设置";
					break;

				default:
					result = "支付失败!";
					break;
				}

				// Every code other than 0 and 10001 goes to onFail with the message chosen above,
				// including 10003, where the result is still being confirmed.
				if (resultCode != 0 && resultCode != 10001) {
					purchaseCallback.onFail(goods.getPayCode(), resultCode, result);
			
					Log.d(TAG, result + ", 错误码：" + resultCode);
				} else {
					Log.d(TAG, result);
				}

			}

		});
	}
}
