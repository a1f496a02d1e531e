package com.iqiyi.sdk.platform;

import android.app.Activity;

import com.iqiyi.sdk.listener.LoginListener;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the iQiyi SDK's entry point (not the real SDK): initPlatform answers onSuccess;
 * iqiyiUserLogin answers the added login listeners with 1 and a user whose uid is StandIn.USER,
 * or with 0 and no user when StandIn.signIn is refused or cancelled. Answers come on the main thread.
 */
public class GamePlatform {
	private static final GamePlatform INSTANCE = new GamePlatform();

	private final List<LoginListener> loginListeners = new ArrayList<LoginListener>();

	public static GamePlatform getInstance() {
		return INSTANCE;
	}

	public void initPlatform(Activity activity, String appId, final GamePlatformInitListener listener) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess();
			}
		});
	}

	public void addLoginListener(LoginListener listener) {
		if (!loginListeners.contains(listener)) {
			loginListeners.add(listener);
		}
	}

	public void iqiyiUserLogin(Activity activity) {
		final boolean signedIn = StandIn.signIn == StandIn.SIGNED_IN;
		final List<LoginListener> listeners = new ArrayList<LoginListener>(loginListeners);
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				for (LoginListener listener : listeners) {
					if (signedIn) {
						listener.loginResult(1, new GameUser(StandIn.USER));
					} else {
						listener.loginResult(0, null);
					}
				}
			}
		});
	}

	public void initSliderBar(Activity activity) {
		// Nothing to draw.
	}
}
