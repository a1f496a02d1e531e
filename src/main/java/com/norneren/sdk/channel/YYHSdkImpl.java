/*
 * Connects the YYHSDKAPI channel to the BaseSdk lifecycle. onActivityCreate builds a CPInfo and
 * takes its orientation from the application's current configuration. It then requests the splash
 * and calls singleInit, and reports the outcome through the InitializeCallback. pay only logs, and
 * the resume and pause hooks call BaseSdk before logging.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.appchina.usersdk.Account;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.yyh.sdk.AccountCallback;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.YYHSDKAPI;

public class YYHSdkImpl extends BaseSdk{

	/**
	 * Assigned in onActivityCreate and kept for the life of the instance; it is null before that
	 * call.
	 */
	private CPInfo mCpInfo;

	private String TAG = "YYHSDK";
	public YYHSdkImpl(ChannelEnum channel) {
		super(channel);
	}
	@Override
	public void onActivityCreate(Activity activity,
			InitializeCallback callback) {
		Log.i(TAG, "on activity create");
		try {
			mCpInfo = new CPInfo();
			mCpInfo.needAccount = false;
			mCpInfo.appid = "";
			mCpInfo.privateKey = "";
			mCpInfo.publicKey = "";
			// The application's configuration gives the orientation: portrait maps to 1, and
			// anything else, including landscape or undefined, maps to 0.
			Configuration config = activity.getApplication().getResources()  
					.getConfiguration();
			if( Configuration.ORIENTATION_PORTRAIT == config.orientation )
			{
				mCpInfo.orientation = 1;
			}
			else
			{
				mCpInfo.orientation = 0;
			}
			
			// The splash is requested with the same orientation value before singleInit runs.
			YYHSDKAPI.startSplash( activity, mCpInfo.orientation, 3000 );
			
			// Both account handlers are empty, so logout and account switch events have no effect
			// here.
			YYHSDKAPI.singleInit(activity, mCpInfo, new AccountCallback() {
				
				public void onLogout() {
					
				}
				
				public void onSwitchAccount(Account preAccount, Account curAccount) {
					
				}
			} );
				
		} catch (Exception e) {
			// If any setup step throws, the callback gets onFail with code 2 and the method
			// returns, so onSuccess is not also called.
			e.printStackTrace();
			callback.onFail(2, "fail");
			return;
		}
		callback.onSuccess();
	}

	@Override
	public void pay(Activity activity, Goods goods, int qty,
			PayCallback purchaseCallback) {
		Log.i(TAG, "Send pay");
	}
	
	@Override
	public boolean isChannelExit(Activity activity) {
		// Always false here, while YiDongSdkImpl returns true.
		return false;
	}
	
	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
	}
	
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		Log.i(TAG, "on resume");
	}
	
	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		Log.i(TAG, "on pause");
	}

}
