/*
 * Joins two Sdk instances, one named by this channel's enum and one resolved from the sanwang
 * channel, and forwards the host's calls to them. Payments go to one of the two by price. Activity
 * lifecycle calls go to both, sanwangSdk first. Exit goes only to channelSdk, and application
 * memory and configuration events only to sanwangSdk. The sanwang instance may already exist from
 * attachApplication, so onApplicationCreate builds it only when still null. Every other method
 * relies on onApplicationCreate having run first.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.Sdk;
import com.norneren.sdk.SdkUtil;

public class CombineSdk extends BaseSdk {
	private Sdk channelSdk;
	private Sdk sanwangSdk;

	public CombineSdk(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onApplicationCreate(Application application) {
		Log.i("Pansen", "combine sdk create");
		super.onApplicationCreate(application);
		// Drops the first seven characters of the enum name and looks up the rest as a
		// ChannelEnum; valueOf throws IllegalArgumentException when no constant matches.
		String channelStr = channel.name().substring(7);
		channelSdk = SdkUtil.newSdk(application, ChannelEnum.valueOf(channelStr), false);
		if(sanwangSdk == null){
			sanwangSdk = SdkUtil.newSdk(application, SdkUtil.getRealChannel(application, ChannelEnum.sanwang), false);
		}
		// Each flag prints true when that instance is null.
		Log.i("Pansen", "channelSdk: " + (channelSdk == null) + ", sanwangSdk: " + (sanwangSdk == null));
		channelSdk.onApplicationCreate(application);
		sanwangSdk.onApplicationCreate(application);
		Log.i("Pansen", "onApplicationCreate succ");
	}

	@Override
	public void onActivityCreate(Activity activity, InitializeCallback callback) {
		channelSdk.onActivityCreate(activity, callback);
		sanwangSdk.onActivityCreate(activity, callback);
	}

	@Override
	public void pay(Activity activity, Goods goods, int quantity, PayCallback purchaseCallback) {
		Sdk currentSdk = sanwangSdk;
		// Prices above 30 go to channelSdk and the rest to sanwangSdk, so 30 stays with sanwangSdk
		// and 31 switches. The quantity argument is not forwarded.
		if(goods.getPrice() > 30){
			currentSdk = channelSdk;
		}
		Log.i("Pansen", "currentSdk: " + currentSdk.toString());
		currentSdk.pay(activity, goods, purchaseCallback);
	}

	@Override
	public void onResume(Activity activity) {
		sanwangSdk.onResume(activity);
		channelSdk.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		sanwangSdk.onPause(activity);
		channelSdk.onPause(activity);
	}

	@Override
	public void onBackPressed(Activity activity) {
		sanwangSdk.onBackPressed(activity);
		channelSdk.onBackPressed(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		sanwangSdk.onDestroy(activity);
		channelSdk.onDestroy(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		sanwangSdk.onRestart(activity);
		channelSdk.onRestart(activity);
	}

	@Override
	public void onStart(Activity activity) {
		sanwangSdk.onStart(activity);
		channelSdk.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		sanwangSdk.onStop(activity);
		channelSdk.onStop(activity);
	}

	@Override
	public void exitGame(Activity activity, ExitGameCallback callback) {
		channelSdk.exitGame(activity, callback);
	}
	
	@Override
	public void attachApplication(Application application, Context newBase) {
		ChannelEnum realChannel = SdkUtil.getRealChannel(application, ChannelEnum.sanwang);
		// Builds and attaches the sanwang instance early only for the liantong channel, or for a
		// channel whose name contains "combine" and whose real sanwang channel is liantong.
		// Because && binds tighter than ||, the contains check pairs with the realChannel test.
		if(sanwangSdk == null && (channel == ChannelEnum.liantong 
				|| channel.toString().contains("combine") && realChannel == ChannelEnum.liantong)){
			sanwangSdk = SdkUtil.newSdk(application, realChannel, false);
			sanwangSdk.attachApplication(application, newBase);
		}
	}

	@Override
	public void onApplicationLowMemory(Application application) {
		sanwangSdk.onApplicationLowMemory(application);
	}

	@Override
	public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
		sanwangSdk.onApplicationConfigurationChanged(application, newConfig);
	}
}
