/*
 * Always shows the "splash_channel" layout for about splashTime milliseconds, then starts
 * SplashActivity by its fully qualified name and finishes itself, so it runs in front of the
 * normal splash in the launch sequence.
 */
package com.norneren.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 渠道欢迎页面，显示后跳转到SplashActivity
 */

public class SplashChannelActivity extends Activity {
	/**
	 * Polled in 100 ms sleeps by the worker thread, so 2000 gives 20 iterations.
	 */
	private long splashTime = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			int splashIndex = getResources().getIdentifier("splash_channel",
					"layout", getPackageName());
			setContentView(splashIndex);
			Thread splashThread = new Thread() {
				@Override
				public void run() {
					try {
						long waited = 0;
						while (waited < splashTime) {
							sleep(100);
							waited += 100;
						}
						Intent intent = new Intent();
						intent.setClassName(SplashChannelActivity.this,
								"com.norneren.sdk.activity.SplashActivity");
						startActivity(intent);
						SplashChannelActivity.this.finish();
						return;
					} catch (Exception e) {
						Log.e("PansenSdk", e.getMessage());
					} finally {
						// Runs after the return as well, so the activity finishes whether the
						// switch succeeded or threw.
						SplashChannelActivity.this.finish();
					}
				}
			};
			splashThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("PansenSdk", "SplashChannelActivity error");
		}
	}
}
