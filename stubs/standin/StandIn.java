package standin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in: the switches that every outside SDK stand-in in stubs/ answers by. Not a real SDK.
 * Billing answers unpaid and sign-in signs in {@link #USER} unless a test switched them; only
 * tests set these.
 */
public final class StandIn {
	public static final int SIGNED_IN = 0;
	public static final int REFUSED = 1;
	public static final int CANCELLED = 2;

	public static final String USER = "standin-user";
	public static final String USER_NAME = "Stand-in User";
	public static final String TOKEN = "standin-token";

	/** True only when a test switched billing to paid. */
	public static boolean paid = false;
	/** SIGNED_IN, REFUSED or CANCELLED. */
	public static int signIn = SIGNED_IN;

	/** Answers a listener on the main thread, as the SDKs do. */
	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public static void reset() {
		paid = false;
		signIn = SIGNED_IN;
	}
}
