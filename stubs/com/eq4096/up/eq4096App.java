package com.eq4096.up;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the eq4096 (Haoxin) SDK's Application base class (not the real SDK): the lifecycle
 * methods HaoxinApplication overrides, each passing straight on to Application.
 */
public class eq4096App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
