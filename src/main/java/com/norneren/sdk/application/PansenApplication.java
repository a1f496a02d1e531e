/*
 * Plain Application that owns the channel Sdk and relays onCreate, configuration changes and
 * low-memory events to it. For liantong, or a combine channel that SdkUtil resolves to liantong,
 * the Sdk is created and attached in attachBaseContext, before onCreate. onCreate creates one only
 * when that earlier step did not.
 */
package com.norneren.sdk.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Sdk;
import com.norneren.sdk.SdkUtil;

public class PansenApplication extends Application {

	private Sdk sdk = null;

	@Override
	public void onCreate() {
		Log.i("Pansen", "start ps Application");
		super.onCreate();
		if (sdk == null) {
			sdk = SdkUtil.newInstance(this);
		}
		sdk.onApplicationCreate(this);

		Log.i("Pansen", "currentSdk: " + sdk.toString());
	}
	
	// 联通渠道(包括实际为联通的combine渠道)需要在此时关联SDK
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		ChannelEnum channelEnum = SdkUtil.getChannelFromApplication(this);
		// Combine channels are matched by the substring in the enum name and resolved against
		// sanwang; any other channel skips the early attach.
		if (channelEnum == ChannelEnum.liantong || (channelEnum.toString().contains("combine") 
				&& SdkUtil.getRealChannel(base, ChannelEnum.sanwang) == ChannelEnum.liantong)) {
			sdk = SdkUtil.newInstance(this);
			sdk.attachApplication(this, base);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (sdk != null) {
			sdk.onApplicationConfigurationChanged(this, newConfig);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (sdk != null) {
			sdk.onApplicationLowMemory(this);
		}
	}

}
