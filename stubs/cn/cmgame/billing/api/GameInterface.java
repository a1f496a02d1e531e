/**
 * Stand-in for China Mobile's cmgame billing entry point (not the real SDK): init loads nothing,
 * billing answers 2 (failure) unless StandIn.paid (then 1, success), exit is confirmed, more games
 * shows nothing.
 */
package cn.cmgame.billing.api;

import android.app.Activity;

import standin.StandIn;

public class GameInterface {
	/** Billing result codes, as the channel code reads them. */
	static final int SUCCESS = 1;
	static final int FAILURE = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		// Nothing to load in the stand-in.
	}

	public static void doBilling(Activity activity, boolean isRepeated, boolean isUseSms,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		final int code = StandIn.paid ? SUCCESS : FAILURE;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(code, billingIndex, null);
			}
		});
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onConfirmExit();
			}
		});
	}

	/** How often the game list was asked for; the stand-in has none to show. */
	public static int moreGamesViewed = 0;

	public static void viewMoreGames(Activity activity) {
		moreGamesViewed++;
	}
}
