/*
 * Forwards pay, resume, pause, exit and more-game calls to whichever Sdk getCurrentSdk returns for
 * the activity. onActivityCreate constructs a FunkiigameSdkImpl for the same channel and stores it
 * in funkiigameSdk, without passing the activity or the callback on to it.
 */
package com.norneren.sdk.channel;

import android.app.Activity;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.Sdk;

public class FunkiigameSanwangSdkImpl extends BaseSdk {

	private Sdk funkiigameSdk;
	private Sdk sanwangSdk;

	public FunkiigameSanwangSdkImpl(ChannelEnum channel) {
		super(channel);

	}

	@Override
	public void onActivityCreate(Activity activity, InitializeCallback callback) {
        funkiigameSdk = new FunkiigameSdkImpl(channel);
	}

	@Override
	public void pay(Activity activity, Goods goods, int quantity, PayCallback purchaseCallback) {
		getCurrentSdk(activity).pay(activity, goods, quantity, purchaseCallback);
	}

	@Override
	public void onResume(Activity activity) {
		getCurrentSdk(activity).onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		getCurrentSdk(activity).onPause(activity);
	}

	@Override
	public void exitGame(Activity activity, ExitGameCallback callback) {
		getCurrentSdk(activity).exitGame(activity, callback);
	}

	@Override
	public void showMoreGame(Activity activity) {
		getCurrentSdk(activity).showMoreGame(activity);
	}

	private Sdk getCurrentSdk(Activity activity){
		return null;
	}
}
