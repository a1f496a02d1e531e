package com.mumayi.paymentmain.ui;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Mumayi SDK's application base (not the real SDK). The channel code creates it by
 * reflection (public no-argument constructor) and calls init(Context); init keeps the context.
 */
public class MMYApplication extends Application {
	/** The context init was last given; null until then. */
	public static Context initContext;

	public MMYApplication() {
	}

	public void init(Context context) {
		initContext = context;
	}
}
