/*
 * Connects the game to the PaymentCenterInstance SDK. onApplicationCreate runs the SDK's
 * application init by reflection. onActivityCreate initializes the instance with the manifest
 * AppKey, registers a trade listener and a login listener, creates the user center and shows the
 * floating window, then reports success. enterGame and pay store the caller's callback in a field
 * and start the SDK flow. pay also records the Goods by id so the trade listener can recover it
 * from the trade result; listeners answer whichever callback was stored last.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mumayi.paymentmain.business.FindUserDataListener;
import com.mumayi.paymentmain.business.onLoginListener;
import com.mumayi.paymentmain.business.onTradeListener;
import com.mumayi.paymentmain.ui.PaymentCenterInstance;
import com.mumayi.paymentmain.ui.PaymentUsercenterContro;
import com.mumayi.paymentmain.ui.usercenter.PaymentFloatInteface;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MMYSdkImpl extends BaseSdk {

	private PaymentCenterInstance instance = null;
	private PaymentUsercenterContro userCenter = null;
	private PaymentFloatInteface floatInteface;
	private EnterGameCallback enterGameCallback;
	private PayCallback purchaseCallback;
	private Map<Integer, Goods> goodsMap = new HashMap<Integer, Goods>();

	public MMYSdkImpl(ChannelEnum channelEnum) {
		super(channelEnum);
	}

	@Override
	public void onApplicationCreate(Application application) {
		super.onApplicationCreate(application);
		Class<?> clazz;
		try {
			// Any failure here, such as a missing class or method, is only printed, and
			// application creation continues.
			clazz = Class.forName("com.mumayi.paymentmain.ui.MMYApplication");
			Method init = clazz.getDeclaredMethod("init", Context.class);
			init.setAccessible(true);
			init.invoke(clazz.newInstance(), application);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreate(final Activity activity, final InitializeCallback initializeCallback) {
		instance = PaymentCenterInstance.getInstance(activity);
		try {
			Application application = activity.getApplication();
			ApplicationInfo appInfo = application.getPackageManager()
					.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
			// Only NameNotFoundException is handled; a manifest without a meta-data bundle throws
			// out of this method instead of reaching onFail.
			String appKey = appInfo.metaData.getString("AppKey");
			instance.initial(appKey, SdkUtil.getApplicationName(activity));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			initializeCallback.onFail(-1, "初始化失败, NameNotFound");
			return;
		}
		instance.setUserArea("xxx");
		instance.setUserName("xxx");
		instance.setTestMode(false);

		instance.setTradeListener(new onTradeListener() {
			@Override
			public void onTradeFinish(String tradeId, int tradeCode, Intent intent) {
				// productDesc 中携带的是下单时传入的商品ID
				String productDesc = intent.getExtras().getString("productDesc");
				// For example, Goods id 7 is sent by pay as "7", parsed back to 7 here and looked
				// up in goodsMap. A non-numeric value throws NumberFormatException.
				int goodsId = Integer.parseInt(productDesc);
				Goods goods = goodsMap.get(goodsId);
				// tradeCode 1 refreshes the user state and then reports success, tradeCode 0
				// reports failure with code 0, and any other code gets no answer.
				if (tradeCode == 1) {
					userCenter.checkUserState(activity);
					purchaseCallback.onSuccess(goods.getPayCode());
				} else if (tradeCode == 0) {
					purchaseCallback.onFail(goods.getPayCode(), tradeCode, "");
				}
			}
		});
		instance.setListeners(new onLoginListener() {
			@Override
			public void onLoginOut(String s) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					jsonObject.getString("loginOutCode").equals("success");
				} catch (JSONException e) {

				}
			}

			@Override
			public void onLoginFinish(String s) {
				// A null string gets no answer. A parse error or a missing "error" key lands in
				// the catch block and reports -1 with the exception message.
				if (s != null) {
					JSONObject jObject;
					try {
						jObject = new JSONObject(s);
						String login_state = jObject.getString("login_state");
						if (login_state != null && login_state.equals("success")) {
							enterGameCallback.onSuccess("succ");
						} else {
							String error = jObject.getString("error");
							enterGameCallback.onFail(-1, error);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						enterGameCallback.onFail(-1, e.getMessage());
					}
				}
			}
		});
		// pay and the trade listener both use userCenter, so onActivityCreate must finish before
		// any purchase.
		userCenter = instance.getUsercenterApi(activity);
		floatInteface = instance.createFloat();
		floatInteface.show();
		instance.findUserData(new FindUserDataListener() {

			@Override
			public void findUserDataComplete() {
			}
		});

		// Success is reported without waiting for findUserData, whose completion handler does
		// nothing.
		initializeCallback.onSuccess();
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
	}

	@Override
	public void enterGame(Activity activity, final EnterGameCallback enterGameCallback) {
		this.enterGameCallback = enterGameCallback;
		instance.go2Login(activity);
	}

	@Override
	public void pay(final Activity activity, final Goods goods, int amount, final PayCallback purchaseCallback) {
		this.purchaseCallback = purchaseCallback;
		// Entries are keyed by goods id and never removed, so paying again for the same id
		// replaces the earlier Goods.
		goodsMap.put(goods.getId(), goods);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The price is sent as its decimal string and the goods id as the last argument,
				// which the trade listener later parses.
				userCenter.pay(activity, goods.getName(), goods.getPrice() + "", goods.getId() + "");
			}
		});
	}

}
