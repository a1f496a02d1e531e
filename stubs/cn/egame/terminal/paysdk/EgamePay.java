/**
 * Stand-in for China Telecom egame's pay entry point (not the real SDK): init does nothing, pay
 * answers payFailed(params, FAILED) unless StandIn.paid (then paySuccess(params)), echoing the
 * params (toolsAlias) it was handed; exit is confirmed; more games shows nothing.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.HashMap;

import standin.StandIn;

public class EgamePay {
	/** Error code the stand-in's payFailed carries. */
	static final int FAILED = -1;

	public static void init(Activity activity) {
		// Nothing to load in the stand-in.
	}

	public static void pay(Activity activity, final HashMap<String, String> params,
			final EgamePayListener listener) {
		final boolean paid = StandIn.paid;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.paySuccess(params);
				} else {
					listener.payFailed(params, FAILED);
				}
			}
		});
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.exit();
			}
		});
	}

	public static void moreGame(Activity activity) {
		// No game list to show in the stand-in.
	}
}
