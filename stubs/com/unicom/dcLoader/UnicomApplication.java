/**
 * Stand-in for China Unicom's application class (not the real SDK), which LiantongSdkImpl loads by
 * name and drives by hand: each lifecycle call it gets is recorded in {@link #calls}.
 */
package com.unicom.dcLoader;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class UnicomApplication extends Application {
	/** Lifecycle calls received, in order: "attachBaseContext", "onCreate", ... */
	public static final List<String> calls = new ArrayList<String>();

	@Override
	protected void attachBaseContext(Context base) {
		calls.add("attachBaseContext");
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		calls.add("onCreate");
		super.onCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		calls.add("onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		calls.add("onLowMemory");
		super.onLowMemory();
	}
}
