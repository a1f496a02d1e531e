package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import standin.StandIn;

/**
 * Stand-in for the Xiaomi game center SDK's entry point (not the real SDK): sign-in answers 0 with
 * the test user unless {@link StandIn#signIn} says otherwise (-18003 refused, -18006 cancelled,
 * the two codes XiaomiSdkImpl names); offline pay answers 0 only if {@link StandIn#paid}, else -18003.
 * Keeps the app info and the last purchase request, for tests to read.
 */
public class MiCommplatform {
	private static final int SUCCESS = 0;
	private static final int FAILED = -18003;
	private static final int CANCELLED = -18006;

	private static final MiCommplatform INSTANCE = new MiCommplatform();

	public MiAppInfo appInfo;
	public MiBuyInfoOffline buyInfo;

	private MiCommplatform() {
	}

	public static void Init(Application application, MiAppInfo appInfo) {
		INSTANCE.appInfo = appInfo;
	}

	public static MiCommplatform getInstance() {
		return INSTANCE;
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		final int code;
		final MiAccountInfo account;
		if (StandIn.signIn == StandIn.REFUSED) {
			code = FAILED;
			account = null;
		} else if (StandIn.signIn == StandIn.CANCELLED) {
			code = CANCELLED;
			account = null;
		} else {
			code = SUCCESS;
			account = new MiAccountInfo(StandIn.USER);
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.finishLoginProcess(code, account);
			}
		});
	}

	public void miUniPayOffline(Activity activity, MiBuyInfoOffline buyInfo, final OnPayProcessListener listener) {
		this.buyInfo = buyInfo;
		final int code = StandIn.paid ? SUCCESS : FAILED;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.finishPayProcess(code);
			}
		});
	}
}
