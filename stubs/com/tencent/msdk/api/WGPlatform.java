package com.tencent.msdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;

import standin.StandIn;

/**
 * Stand-in for MSDK's entry point (not the real SDK). WGLogin(QQ or Weixin) answers the observer's
 * OnLoginNotify with flag 0, open_id {@link StandIn#USER} and the access token {@link StandIn#TOKEN}
 * (token type 2 for QQ, 3 for WeChat) and keeps it as the login record, unless {@link StandIn#signIn}
 * says otherwise (QQ: 1002 refused, 1001 cancelled; WeChat: 2004 refused, 2002 cancelled).
 * WGLogin(None) answers the login record, or flag -1 (no record) when nobody signed in since this app
 * started (the record belongs to the Application that Initialized saw).
 * No wake-up ever arrives (a test may hand one to {@link #observer}); the lifecycle calls do nothing.
 */
public class WGPlatform {
	private static final int NO_RECORD = -1;

	private static MsdkBaseInfo baseInfo;
	private static int permission;
	public static WGPlatformObserver observer;
	private static LoginRet record;
	/** The app that the login record belongs to: a new app (a fresh install, e.g. each test) has none. */
	private static Application recordApp;

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		if (activity.getApplication() != recordApp) {
			recordApp = activity.getApplication();
			record = null;
		}
		baseInfo = info;
		WeGame.getInstance().offerId = info.offerId;
	}

	public static void WGSetPermission(int permissions) {
		permission = permissions;
	}

	public static void WGSetObserver(WGPlatformObserver o) {
		observer = o;
	}

	public static void WGLogin(EPlatform platform) {
		final LoginRet ret = new LoginRet();
		if (platform == EPlatform.ePlatform_None) {
			if (record != null) {
				record.copyTo(ret);
			} else {
				ret.flag = NO_RECORD;
			}
		} else {
			boolean wx = platform == EPlatform.ePlatform_Weixin;
			ret.platform = platform.val();
			if (StandIn.signIn == StandIn.REFUSED) {
				ret.flag = wx ? 2004 : 1002;
			} else if (StandIn.signIn == StandIn.CANCELLED) {
				ret.flag = wx ? 2002 : 1001;
			} else {
				ret.flag = 0;
				ret.open_id = StandIn.USER;
				ret.pf = "standin-pf";
				ret.pf_key = "standin-pf-key";
				ret.tokens.put(wx ? 3 : 2, StandIn.TOKEN);
				record = new LoginRet();
				ret.copyTo(record);
			}
		}
		final WGPlatformObserver o = observer;
		if (o == null) {
			return;
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				o.OnLoginNotify(ret);
			}
		});
	}

	public static void WGQrCodeLogin(EPlatform platform) {
		WGLogin(platform);
	}

	public static void WGGetLoginRecord(LoginRet ret) {
		if (record != null) {
			record.copyTo(ret);
		} else {
			ret.flag = NO_RECORD;
		}
	}

	public static String WGGetPf(String gameCustomInfo) {
		return record != null ? record.pf : "";
	}

	public static String WGGetPfKey() {
		return record != null ? record.pf_key : "";
	}

	public static boolean WGSwitchUser(boolean toWakeupUser) {
		return false;
	}

	public static void WGLogout() {
		record = null;
	}

	public static boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	public static void handleCallback(Intent intent) {
	}

	public static void onRestart() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestory(Activity activity) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
