package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for Tencent YSDK's entry point (not the real SDK). login answers the registered user
 * listener's OnLoginNotify with flag 0 unless {@link StandIn#signIn} says otherwise (QQ: 1002 refused,
 * 1001 cancelled; WeChat: 2004 refused, 2002 cancelled); recharge answers ret 0 / payState 0 only if
 * {@link StandIn#paid}, else ret 0 / payState 1 (not paid). The intent and lifecycle calls are kept by
 * name in {@link #calls}, for tests to read.
 */
public class YSDKApi {
	private static UserListener userListener;
	public static final List<String> calls = new ArrayList<String>();

	public static void onCreate(Activity activity) {
	}

	public static void handleIntent(Intent intent) {
		calls.add("handleIntent");
	}

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void login(ePlatform platform) {
		final UserListener listener = userListener;
		if (listener == null) {
			return;
		}
		final UserLoginRet ret = new UserLoginRet();
		if (StandIn.signIn == StandIn.REFUSED) {
			ret.flag = platform == ePlatform.WX ? 2004 : 1002;
		} else if (StandIn.signIn == StandIn.CANCELLED) {
			ret.flag = platform == ePlatform.WX ? 2002 : 1001;
		} else {
			ret.flag = 0;
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.OnLoginNotify(ret);
			}
		});
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
			String ysdkExt, final PayListener listener) {
		final PayRet ret = new PayRet();
		ret.ret = 0;
		ret.payState = StandIn.paid ? 0 : 1;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.OnPayNotify(ret);
			}
		});
	}

	public static void onResume(Activity activity) {
		calls.add("onResume");
	}

	public static void onPause(Activity activity) {
		calls.add("onPause");
	}

	public static void onStop(Activity activity) {
		calls.add("onStop");
	}

	public static void onDestroy(Activity activity) {
		calls.add("onDestroy");
	}

	public static void onRestart(Activity activity) {
		calls.add("onRestart");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult");
	}
}
