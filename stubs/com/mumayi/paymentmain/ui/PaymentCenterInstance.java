package com.mumayi.paymentmain.ui;

import android.app.Activity;

import com.mumayi.paymentmain.business.FindUserDataListener;
import com.mumayi.paymentmain.business.onLoginListener;
import com.mumayi.paymentmain.business.onTradeListener;
import com.mumayi.paymentmain.ui.usercenter.PaymentFloatInteface;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Mumayi SDK's entry point (not the real SDK): go2Login answers the login listener
 * with {"login_state":"success", uid/uname/token of StandIn.USER} unless StandIn.signIn is refused or
 * cancelled ("login_state" "fail" / "cancel" with an "error"); trades are answered by
 * PaymentUsercenterContro. Every answer comes on the main thread.
 */
public class PaymentCenterInstance {
	private static PaymentCenterInstance instance;

	private String appKey;
	private String appName;
	private String userArea;
	private String userName;
	private boolean testMode;
	onTradeListener tradeListener;
	private onLoginListener loginListener;
	private PaymentUsercenterContro userCenter;

	private PaymentCenterInstance() {
	}

	public static synchronized PaymentCenterInstance getInstance(Activity activity) {
		if (instance == null) {
			instance = new PaymentCenterInstance();
		}
		return instance;
	}

	public void initial(String appKey, String appName) {
		this.appKey = appKey;
		this.appName = appName;
	}

	public void setUserArea(String userArea) {
		this.userArea = userArea;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setTradeListener(onTradeListener listener) {
		tradeListener = listener;
	}

	public void setListeners(onLoginListener listener) {
		loginListener = listener;
	}

	public PaymentUsercenterContro getUsercenterApi(Activity activity) {
		if (userCenter == null) {
			userCenter = new PaymentUsercenterContro(this);
		}
		return userCenter;
	}

	public PaymentFloatInteface createFloat() {
		return new PaymentFloatInteface() {
			@Override
			public void show() {
				// Nothing to draw.
			}
		};
	}

	public void findUserData(final FindUserDataListener listener) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.findUserDataComplete();
			}
		});
	}

	public void go2Login(Activity activity) {
		final String answer;
		try {
			JSONObject json = new JSONObject();
			if (StandIn.signIn == StandIn.REFUSED) {
				json.put("login_state", "fail");
				json.put("error", "login refused");
			} else if (StandIn.signIn == StandIn.CANCELLED) {
				json.put("login_state", "cancel");
				json.put("error", "login cancelled");
			} else {
				json.put("login_state", "success");
				json.put("uid", StandIn.USER);
				json.put("uname", StandIn.USER_NAME);
				json.put("token", StandIn.TOKEN);
			}
			answer = json.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		final onLoginListener listener = loginListener;
		if (listener == null) {
			return;
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.onLoginFinish(answer);
			}
		});
	}
}
