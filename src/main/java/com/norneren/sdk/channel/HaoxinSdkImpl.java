/*
 * Maps the channel-neutral SDK calls onto the UP class. Lifecycle events are passed on to it.
 * Login, exit and payment store the caller's callback on a ClientHandler that onActivityCreate
 * registers with UP, then issue a call to UP. That handler is created only in onActivityCreate, so
 * pay, InitPayCallback, onResume, onPause, exitGame and both enterGame overloads need
 * onActivityCreate to have run first.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eq4096.up.UP;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HaoxinSdkImpl extends BaseSdk {

    private ClientHandler m_ClientHandler;
    public static final String SDK_PAYEND_ACTION = "com.funkiigame.pay";
    private String TAG = "HaoxinSDK";
    
    public HaoxinSdkImpl(ChannelEnum channelEnum) {
        super(channelEnum);
    }

    @Override
    public void pay(Activity activity, Goods goods, int count, PayCallback callback) {
        // Converts the price to fen by multiplying by 100 and truncating to int, so a price of 6.5
        // gives 650.
        int money = (int) (goods.getPrice() * 100);// 单位为分
        // 注册监听器
        if (callback != null) {
            // A null callback leaves the previously registered payCallback in place rather than
            // clearing it.
            m_ClientHandler.payCallback = callback;
        }
        UP.pay(
                goods.getPayCode(),// 计费点
                money,// 单位分
                SDK_PAYEND_ACTION,// 支付结束广播
                goods.getName(),
                goods.getDescription());
    }

    @Override
    public void onActivityCreate(Activity activity, InitializeCallback callback, Bundle bundle) {
    	Log.i(TAG, "on activity create");
        UP.onCreate(activity, bundle);
        m_ClientHandler = new ClientHandler();
        m_ClientHandler.instActivity = activity;
        UP.registerHandler(m_ClientHandler);
        // Success is reported straight after registration, without waiting on any result.
        callback.onSuccess();
    }

    @Override
    public void InitPayCallback(PayCallback payCallback) {
        m_ClientHandler.payCallback = payCallback;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        UP.onDestroy();
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        UP.onResume();
        // The handler's pause flag follows the activity: cleared on resume and set on pause.
        m_ClientHandler.pause = false;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        UP.onPause();
        m_ClientHandler.pause = true;
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
    }
    
    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }
    
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        UP.onNewIntent(intent);
    }
    
    @Override
    public void onNewIntent(Activity activity) {
        super.onNewIntent(activity);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UP.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public boolean isChannelExit(Activity activity) {
        return true;
    }
    
    @Override
    public void exitGame(Activity activity, ExitGameCallback callback) {
        try {
        	// The callback is stored before the request is sent, so it is in place for whatever
        	// the handler receives; a JSONException only prints a stack trace and leaves the
        	// callback unanswered.
        	m_ClientHandler.exitCallback = callback;
			JSONObject j = new JSONObject();
			j.put("method", "exit_game");		
			j.put("action", "");
			UP.req(j.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void enterGame(Activity activity, EnterGameCallback callback) {
    	try {
    		m_ClientHandler.enterGameCallback = callback;
			JSONObject j = new JSONObject();
			j.put("method", "login");
			j.put("action", "");
			UP.req(j.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * loginType is not used; this overload sends the same login request as the two-argument one.
     */
    @Override
    public void enterGame(Activity activity, int loginType, EnterGameCallback callback) {
    	try {
    		m_ClientHandler.enterGameCallback = callback;
			JSONObject j = new JSONObject();
			j.put("method", "login");
			j.put("action", "");
			UP.req(j.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    
}
