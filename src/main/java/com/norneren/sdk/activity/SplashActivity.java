/*
 * Shows an optional splash layout, then starts the activity whose class name is stored in the
 * application's "mainActivity" manifest meta-data and finishes itself. The "splashActive"
 * meta-data decides both whether the "splash" layout is shown and whether the background thread
 * waits about splashTime milliseconds before switching. Without it, the switch happens at once.
 */
package com.norneren.sdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * 游戏启动页面。
 */
public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds, polled in 100 ms steps, so 2000 means 20 sleeps.
	 */
	private long splashTime = 2000;
	private boolean isSplashActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application application = this.getApplication();
		try {
			final ApplicationInfo appInfo = application.getPackageManager()
					.getApplicationInfo(application.getPackageName(),
							PackageManager.GET_META_DATA);
			final String mainActivityName = appInfo.metaData
					.getString("mainActivity"); // main class name
			if (appInfo.metaData.containsKey("splashActive")) {
				isSplashActive = appInfo.metaData
						.getBoolean("splashActive");
			}

			if (isSplashActive) {
				int splashIndex = getResources().getIdentifier("splash",
						"layout", getPackageName());
				setContentView(splashIndex);
			}

			Thread splashThread = new Thread() {
				@Override
				public void run() {
					try {
						long waited = 0;
						while (isSplashActive && (waited < splashTime)) {
							sleep(100);
							waited += 100;
						}
						Intent intent = new Intent();
						intent.setClassName(SplashActivity.this, mainActivityName);
						startActivity(intent);
						SplashActivity.this.finish();
						Log.i("Pansen", "SplashActivity end");
					} catch (Exception e) {
						// Any failure while switching, such as an unresolvable main class, is only
						// logged, and the finally block still finishes the splash.
						Log.e("Splash", e.getMessage());
					} finally {
						SplashActivity.this.finish();
					}
				}
			};
			splashThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Pansen", "SplashActivity error");
			Log.i("Pansen", "000000000000000000000000");
		}
	}
	
}
