/**
 * Stand-in for the UC game SDK's entry point (not the real SDK). Answers, on the main thread, by
 * calling the registered receiver's methods marked {@code @Subscribe(event = N)}:
 * init succeeds (1); pay succeeds (7, a Bundle echoing the pay params) only when StandIn.paid, else
 * fails (8, a message); exit is confirmed (15).
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import standin.StandIn;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";

	// Event numbers as the channel code reads them (2 is init failed, 21 exit cancelled: not sent).
	private static final int INIT_SUCCEEDED = 1;
	private static final int PAY_SUCCEEDED = 7;
	private static final int PAY_FAILED = 8;
	private static final int EXIT_SUCCEEDED = 15;

	private static final UCGameSdk instance = new UCGameSdk();

	private SDKEventReceiver receiver;

	public static UCGameSdk defaultSdk() {
		return instance;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		this.receiver = receiver;
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		if (this.receiver == receiver) {
			this.receiver = null;
		}
	}

	public void initSdk(Activity activity, SDKParams params) {
		Log.i(TAG, "initSdk " + params);
		send(INIT_SUCCEEDED);
	}

	public void pay(Activity activity, SDKParams params) {
		Log.i(TAG, "pay " + params);
		if (StandIn.paid) {
			Bundle data = new Bundle();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				data.putString(e.getKey(), String.valueOf(e.getValue()));
			}
			send(PAY_SUCCEEDED, data);
		} else {
			send(PAY_FAILED, "not paid");
		}
	}

	public void exit(Activity activity, SDKParams params) {
		send(EXIT_SUCCEEDED, "exit");
	}

	/** Calls, on the main thread, each method of the receiver marked with this event. */
	private void send(final int event, final Object... args) {
		final SDKEventReceiver target = receiver;
		if (target == null) {
			Log.w(TAG, "no receiver for event " + event);
			return;
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
					for (Method m : c.getDeclaredMethods()) {
						Subscribe s = m.getAnnotation(Subscribe.class);
						// Robolectric keeps each instrumented method's body in a "$$robo$$" copy that bears the
						// annotation too; only the method itself is the receiver's.
						if (s == null || s.event() != event || m.getName().startsWith("$$robo$$")) {
							continue;
						}
						if (m.getParameterTypes().length != args.length) {
							Log.w(TAG, "event " + event + ": " + m.getName() + " takes "
									+ m.getParameterTypes().length + " arguments, not " + args.length);
							continue;
						}
						try {
							m.setAccessible(true);
							m.invoke(target, args);
						} catch (InvocationTargetException e) {
							Throwable cause = e.getCause();
							if (cause instanceof RuntimeException) {
								throw (RuntimeException) cause;
							}
							if (cause instanceof Error) {
								throw (Error) cause;
							}
							throw new RuntimeException(cause);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					}
				}
			}
		});
	}
}
