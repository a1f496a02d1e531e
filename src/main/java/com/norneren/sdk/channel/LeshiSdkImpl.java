/*
 * Wraps LeGameSDK. onActivityCreate initializes the SDK with initCallback, which forwards the
 * result to the stored InitializeCallback and finishes the activity when the SDK reports an
 * application exit. enterGame stores the caller's callback and opens the SDK login. loginCallback
 * caches the returned access_token and letv_uid; pay copies them into a LePayInfo order, and
 * GetPlayerIdentifier returns the uid. Resume, pause and the exit dialog are forwarded to the SDK
 * instance, and each callback field holds only the latest caller.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.le.legamesdk.LeGameSDK;
import com.le.legamesdk.utils.RandomUtil;
import com.letv.lepaysdk.smart.LePayInfo;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;

import java.util.HashMap;

/**
 * LE乐视 Sdk实现类
 */
public class LeshiSdkImpl extends BaseSdk {
	private LeGameSDK mLeGameSDK;
	private String TAG = "LeshiSDK";
	private String letv_uid = null;
	private String access_token = null;
	private Activity mActivity = null;
	private PayCallback payCallback = null;
	private EnterGameCallback enterCallback = null;
	private InitializeCallback initializeCallback = null;


	/**
	 * 构造函数
	 * 
	 * @param channelEnum 渠道类型
	 */
	public LeshiSdkImpl(ChannelEnum channelEnum) {
		super(channelEnum);
	}

	@Override
	public void onActivityCreate(Activity activity,
			InitializeCallback initializeCallback) {
		try {
			mActivity = activity;
			this.initializeCallback = initializeCallback;
			// initializeCallback must be stored before this call, because initCallback reads that
			// field when the SDK reports its result.
			mLeGameSDK = LeGameSDK.init(activity, initCallback);
		} catch (Exception e) {
			e.printStackTrace();
			// A throw here leaves mLeGameSDK unassigned, while enterGame, pay, onResume and
			// onPause all call it, so they require a successful init.
			this.initializeCallback.onFail(2, "fail");
		}
	}

	@Override
	public void enterGame(Activity activity,
			final EnterGameCallback enterGameCallback) {
		enterCallback = enterGameCallback;
		mLeGameSDK.login(activity, loginCallback, false);
	}

	@Override
	public void pay(Activity activity, final Goods goods, int amount,
			final PayCallback purchaseCallback) {
		Log.i(TAG, "Send pay");
		payCallback = purchaseCallback;
		LePayInfo payInfo = new LePayInfo();
		// Both values come from the last successful login and are null before any login.
		payInfo.setLetv_user_access_token(access_token);
		payInfo.setLetv_user_id(letv_uid);
		payInfo.setNotify_url("http://www.baidu.com");
		// Each call gets a fresh random cooperator order number, unrelated to the goods.
		payInfo.setCooperator_order_no(RandomUtil.getRandom());
		payInfo.setPrice(String.valueOf(goods.getPrice()));
		payInfo.setProduct_name(goods.getName());
		payInfo.setProduct_desc(goods.getName());
		payInfo.setPay_expire("21600");
		payInfo.setProduct_id(String.valueOf(goods.getId()));
		payInfo.setCurrency("RMB");
		payInfo.setExtro_info("customparma");

		mLeGameSDK.pay(activity, payInfo, new LeGameSDK.PayCallback() {

			@Override
			public void onPayResult(String state, String payInfo) {
				Log.i(TAG, "pay result" + state);
				// Either "SUCCESS" or "PAYED" counts as paid; any other state reports failure with
				// the SDK's string as the message. The result reads the payCallback field, so a
				// newer pay call redirects it to the newer callback.
				if (state.equals("SUCCESS") || state.equals("PAYED")) {
					payCallback.onSuccess(goods.getPayCode());
				} else {
					payCallback.onFail(goods.getPayCode(), 0, payInfo);
				}

			}
		});
	}

	// 初始化回调
	LeGameSDK.InitCallback initCallback = new LeGameSDK.InitCallback() {
		@Override
		public void onSdkInitResult(String state, String message) {
			if ("SUCCESS".equals(state)) {
				initializeCallback.onSuccess();
			} else {
				initializeCallback.onFail(2, message);
			}
		}

		@Override
		public void onExitApplication() {
			mActivity.finish();
		}
	};

	// 登录回调
	LeGameSDK.LoginCallback loginCallback = new LeGameSDK.LoginCallback() {

		@Override
		public void onLoginResult(HashMap<String, Object> resultMap) {
			// A null map counts as a cancel. Otherwise the token and uid are cached even when a
			// key is absent, in which case they become null.
			if (resultMap != null) {
				access_token = (String) resultMap.get("access_token");
				letv_uid = (String) resultMap.get("letv_uid");
				enterCallback.onSuccess("succ");
			} else {
				enterCallback.onCancel();
			}

		}

		@Override
		public void onLoginQuit() {

		}

	};

	@Override
	public boolean isChannelExit(final Activity activity) {
		return true;
	}
	
	@Override
	public void exitGame(final Activity activity,
			final ExitGameCallback exitGameCallback) {
		// Confirming finishes the activity and cancelling does nothing; exitGameCallback is not
		// invoked on either path.
		mLeGameSDK.exit(activity, new LeGameSDK.ExitCallback() {
			@Override
			public void onSdkExitConfirmed() {
				activity.finish();
			}

			@Override
			public void onSdkExitCanceled() {
			}
		});
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		mLeGameSDK.resume(activity);
		Log.i(TAG, "on resume");
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		mLeGameSDK.pause(activity);
		Log.i(TAG, "on pause");
	}

	@Override
	public String GetPlayerIdentifier(Context context) {
		// Null until a login succeeds.
		return letv_uid;
	}

}
