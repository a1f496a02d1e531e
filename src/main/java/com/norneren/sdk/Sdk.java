/*
 * Declares what every channel implementation provides, so game code can drive any channel through
 * one object. Implementations receive application and activity lifecycle events, run login through
 * enterGame with an EnterGameCallback, run purchases through pay with a PayCallback, and handle
 * exit through exitGame with an ExitGameCallback. SdkUtil chooses the implementing class from a
 * ChannelEnum and keeps it as the shared instance, and getChannel reports that enum value back.
 */
package com.norneren.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface Sdk {
	public ChannelEnum getChannel();
	public void onApplicationCreate(Application app);
	public void onApplicationConfigurationChanged(Application app, Configuration newConfig);
	public void onApplicationLowMemory(Application app);
	public void onActivityCreate(Activity activity, InitializeCallback initializeCallback, Bundle savedInstanceState);
	public void onActivityCreate(Activity activity, InitializeCallback initializeCallback);
	public void attachApplication(Application app, Context context);
	
	
	public void onDestroy(Activity activity);
	
	public void onNewIntent(Activity activity);
	public void onNewIntent(Activity activity, Intent intent);
	
	public void onStart(Activity activity);
	public void onRestart(Activity activity);
	
	public void onStop(Activity activity);
	public void onResume(Activity activity);
	public void onPause(Activity activity);
	
	public void enterGame(Activity activity, EnterGameCallback enterGameCallback);
	public void enterGame(Activity activity, int id, EnterGameCallback enterGameCallback);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * Paired with an overload taking an explicit quantity; in SdkUtil's no-channel stub, the
	 * quantity overload has an empty body.
	 */
	public void pay(Activity activity, Goods goods, PayCallback purchaseCallback);
	public void pay(Activity activity, Goods goods, int qty, PayCallback purchaseCallback);
	
	public void InitPayCallback(PayCallback payCallback);
	
	public void exitGame(Activity activity, ExitGameCallback exitGameCallback);
	
	public boolean isChannelExit(Activity activity);
	
	public void onBackPressed(Activity activity);
	
	public void showMoreGame(Activity activity);

	public Object getGameConfigValue(String strKey);
	
	///获得玩家ID;
	public String GetPlayerIdentifier(Context context);
}
