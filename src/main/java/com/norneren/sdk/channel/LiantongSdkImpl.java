/*
 * Hosts the payment SDK's own Application object inside the game's Application. attachApplication
 * installs unipay, loads the class named by mApplicationName through the base context's class
 * loader, instantiates it, and calls the non-public Application.attach on it by reflection. Later
 * create, configuration and low-memory events are forwarded to that instance, which is held in a
 * static field. pay maps a game goods id to a configured pay code and runs the SDK payment on the
 * UI thread, and exit is handed to the game's own exit UI.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;
import com.unicom.dcLoader.Utils;
import com.unicom.shield.unipay;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 联通渠道
 */
public class LiantongSdkImpl extends BaseSdk {
	private static String mApplicationName = "com.unicom.dcLoader.UnicomApplication";

	private String TAG = "LiantongSDK";
	private static Application mApplication;

	private Map<String, String> goodsMap = new HashMap<String, String>();

	public LiantongSdkImpl(ChannelEnum eChannel) {
		super(eChannel);
	}

	@Override
	public void onApplicationCreate(Application application) {
		super.onApplicationCreate(application);
		// Requires attachApplication to have run first, because mApplication is assigned only in
		// loadApplication.
		mApplication.onCreate();
	}

	@Override
	public void attachApplication(Application application, Context base) {
		super.attachApplication(application, base);
		// The static null check makes install and load happen once per process. If loading fails,
		// mApplication stays null and the next call installs again.
		if (mApplication == null) {
			unipay.install(application, base);

			loadApplication(base);
		}
	}

	private void loadApplication(Context base) {
		if (mApplication == null) {
			try {
				ClassLoader classLoader = base.getClassLoader();
				Class<?> cls = classLoader.loadClass(mApplicationName);
				mApplication = (Application) cls.newInstance();

				Method method = Application.class.getDeclaredMethod("attach",
						Context.class);
				method.setAccessible(true);
				// attach gives the manually created Application its base context before its
				// onCreate is forwarded.
				method.invoke(mApplication, base);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityCreate(Activity activity,
			final InitializeCallback initializeCallback) {
			SdkUtil.loadGoodsConfig(activity, goodsMap, ChannelEnum.liantong);

		initializeCallback.onSuccess();
	}

	@Override
	public void onApplicationConfigurationChanged(Application application,
			Configuration newConfig) {
		super.onApplicationConfigurationChanged(application, newConfig);
		mApplication.onConfigurationChanged(newConfig);
	}

	@Override
	public void onApplicationLowMemory(Application application) {
		super.onApplicationLowMemory(application);
		mApplication.onLowMemory();
	}

	@Override
	public void onResume(Activity activity) {
		Utils.getInstances().onResume(activity);

	}

	@Override
	public void onPause(Activity activity) {
		Utils.getInstances().onPause(activity);
	}

	@Override
	public void pay(final Activity activity, final Goods goods, int amount,
			final PayCallback purchaseCallback) {
		// The goods id is used as a String key, so id 3 looks up "3". An id missing from the
		// config leaves the pay code null.
		goods.setPayCode(goodsMap.get(goods.getId() + ""));
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Utils.getInstances().pay(activity, goods.getPayCode(), new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String pay_code, int ret, int ordersequence, String msg) {
						// 1 成功, 2 失败, 3 取消
						switch (ret) {
						// ret 2 passes ordersequence as the error code, ret 3 (cancel) passes 0,
						// and any other code leaves the callback unanswered.
						case 1:
							purchaseCallback.onSuccess(goods.getPayCode());
							break;
						case 2:
							purchaseCallback.onFail(goods.getPayCode(), ordersequence, msg);
							break;
						case 3:
							purchaseCallback.onFail(goods.getPayCode(), 0, msg);
							break;
						default:
							break;
						}
					}
				});
			}
		});
		
	}

	@Override
	public void exitGame(final Activity activity, ExitGameCallback callback) {
		// The channel shows no exit dialog of its own; the game's exit UI is requested through the
		// callback.
		callback.showGameExitUI();
	}

}
