/*
 * Default Sdk implementation shared by the channel classes. It records the channel and, when the
 * application is created, loads the encrypted game_config.txt asset into a key/value map. It also
 * supplies no-op or minimal behaviour for the lifecycle, payment, exit and ad hooks. Subclasses
 * override only what their channel needs: the three-argument pay forwards to the quantity
 * overload, enterGame succeeds at once, and exitGame hands the exit UI back to the game. Each
 * constructed instance replaces the static SDKInstance.
 */
package com.norneren.sdk.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.norneren.sdk.ADCallback;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.Sdk;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.util.EncryptUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseSdk implements Sdk {
	protected ChannelEnum channel;
	/**
	 * Filled by initChannelConfig from the asset's top-level JSON keys; it stays empty if loading
	 * failed, so lookups then return null.
	 */
	protected Map<String, Object> gameConfigMap = new HashMap<String, Object>();
	/**
	 * Last BaseSdk constructed; when several exist, only the newest is reachable here.
	 */
	public static BaseSdk SDKInstance=null;
    
	public BaseSdk(ChannelEnum channel) {
		this.channel = channel;
		SDKInstance=this;
	}

	@Override
	public ChannelEnum getChannel() {
		return this.channel;
	}

	@SuppressLint("NewApi")
	@Override
	public void onApplicationCreate(Application application) {
		// isDebug mirrors whether the installed package carries FLAG_DEBUGGABLE.
		SdkUtil.isDebug = ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		initChannelConfig(application);
	}

	@Override
	public void attachApplication(Application application, Context base) {
	}

	/**
	 * Reads the whole asset, passes the bytes and the package name to EncryptUtil.dencrypData,
	 * parses the result as a JSON object and copies each top-level key into gameConfigMap,
	 * overwriting earlier values. Any failure (missing asset, bad decryption, invalid JSON) is
	 * printed and leaves the map with whatever entries were added so far.
	 */
	protected void initChannelConfig(Context context) {
		try {
			InputStream istream = context.getResources().getAssets()
					.open("game_config.txt");
			byte[] data = new byte[istream.available()];
			istream.read(data);
			istream.close();
			String content = EncryptUtil.dencrypData(data,
					context.getPackageName());
			JSONObject json = new JSONObject(content);
			Iterator<String> itr = json.keys();
			while (itr.hasNext()) {
				String key = itr.next();
				gameConfigMap.put(key, json.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取游戏参数
	 */
	public Object getGameConfigValue(String key) {
		return gameConfigMap.get(key);
	}

	@Override
	public void onApplicationConfigurationChanged(Application application,
			Configuration newConfig) {		
	}

	@Override
	public void onApplicationLowMemory(Application application) {		
	}

	/**
	 * The Bundle-taking variant drops savedInstanceState and delegates to the two-argument
	 * overload, which subclasses override.
	 */
	@Override
	public void onActivityCreate(Activity activity,InitializeCallback callback, Bundle savedInstanceState) {		
		onActivityCreate(activity, callback);
	}

	public void onActivityCreate(Activity activity,InitializeCallback callback){		
	}
	@Override
	public void InitPayCallback(PayCallback purchaseCallback) {	
	}
	
	@Override
	public void onStart(Activity activity) {		
	}

	@Override
	public void onResume(Activity activity) {	
	}

	@Override
	public void onPause(Activity activity) {		
	}

	@Override
	public void onBackPressed(Activity activity) {	
	}	

	@Override
	public void onRestart(Activity activity) {		
	}

	@Override
	public void onStop(Activity activity) {		
	}

	@Override
	public void onDestroy(Activity activity) {		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {		
	}

	@Override
	public void onNewIntent(Activity activity) {
			
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {				
	}

	@Override
	public void enterGame(Activity activity, EnterGameCallback callback) {
		callback.onSuccess("succ");

	}

	/**
	 * Only loginType 2 reaches enterGame; any other value returns without calling the callback.
	 */
	public void enterGame(Activity activity, int loginType, EnterGameCallback callback){
		if(loginType == 2){
			enterGame(activity, callback);
		}
	}
	
	@Override
	public void exitGame(Activity activity, ExitGameCallback callback) {
		// No channel exit dialog is shown; the game is told to show its own.
		callback.showGameExitUI();
	}

	@Override
	public void pay(Activity activity, Goods goods, PayCallback purchaseCallback) {		
		// Payments without a quantity buy 1.
		pay(activity, goods, 1, purchaseCallback);
	}
	
	@Override
	public void showMoreGame(Activity activity) {		
	}
 
	/**
	 * Reads the boolean "channelExit" manifest meta-data. An absent key, missing meta-data or any
	 * lookup error yields false.
	 */
	@Override
	public boolean isChannelExit(Activity activity) {
		boolean channelExit = false;
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData.containsKey("channelExit")) {
				channelExit = appInfo.metaData
						.getBoolean("channelExit");
			}
		} catch (Exception e) {
		}
		return channelExit;
	}
	
	@Override
	public String  GetPlayerIdentifier(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
        // Uses the telephony device id as the player identifier.
        return telephonyManager.getDeviceId();
	}
	
	public void OnPreLoadAD(Activity activity,String gid,ADCallback adcb){
	}
	
	public void OnShowAD(Activity activity,String gid,ADCallback adcb){
	}
	
	public void OnDestroyAD(Activity activity,String gid,ADCallback adcb){
	}

	public void OnLoginOut(Activity activity,String gid,ADCallback adcb){
	}
	
}
