/*
 * Static entry points that turn game requests into messages on AppConfig.mainHandler, pass
 * analytics calls straight to Analytics, and report SDK details. The message codes are 0 pay (arg1
 * type, arg2 price), 1 more games, 2 channel exit, 3 login, 4 platform login (arg1 type) and 5
 * group join (obj key). What each code does is decided by the receiver of mainHandler. GetSign
 * alone runs its work on the GL thread instead of the handler.
 */
package com.norneren.cityblockade.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Sdk;
import com.norneren.sdk.SdkUtil;

import java.io.ByteArrayOutputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class Util
{
	public static void pay(int type, int price) {
		// Message.obtain takes a message from the shared pool instead of allocating one.
		Message msg = Message.obtain();
		msg.what = 0;
		msg.arg1 = type;
		msg.arg2 = price;
		Log.i("dq","1111");
		AppConfig.mainHandler.sendMessage(msg);
	}
	
	public static void oss(String eventId, String type, String value) {	
		Analytics.countEvent(eventId, type, value);
	}

	public static void ossLevel(int levelId, int type) {
		Analytics.ossLevel(levelId, type);
	}
	
	public static void moreGame()
	{
		Message msg = Message.obtain();
		msg.what = 1;
		AppConfig.mainHandler.sendMessage(msg);
	}
	
	public static int exitGame()
	{
		// Returns 0 after handing exit to the handler as message 2; returns 1 with no message
		// posted when the flag is off.
		if (AppConfig.isShowChannelExit) {
			Message msg = Message.obtain();
			msg.what = 2;
			AppConfig.mainHandler.sendMessage(msg);
			return 0;
		}
		else {
			return 1;
		}
	}

	public static void login()
	{
		Message msg = Message.obtain();
		msg.what = 3;
		AppConfig.mainHandler.sendMessage(msg);
	}
	
	public static void loginPlatform(int nType)
	{   		
	    Message msg = Message.obtain();
		msg.what = 4;
		msg.arg1 = nType;
		AppConfig.mainHandler.sendMessage(msg);
	}
	
	public static void ShowShare(String sUrl)
	{	
	}
	
	public static void JoinQQGroup(String sKey) {
		Message msg = Message.obtain();
		msg.what = 5;
		msg.obj = sKey;
		AppConfig.mainHandler.sendMessage(msg);
	}
	
	public static int isLoginPlatform()
	{
		final Sdk sdk = SdkUtil.getSdk();
		// Returns 1 for a single channel constant and 0 for every other channel.
		if (sdk.getChannel() == ChannelEnum.tencent)
			return 1;
		else
			return 0;
	}
	
	
    public static void ossTask(String sTaskId, int nTaskType, int nOpType) {	
		Analytics.ossTask(sTaskId, nTaskType, nOpType);    	
    }

    public static void ossByTools(String sToolId, String sToolType, int nCount, int nCost, String sLevelId) {
		Analytics.ossByTools(sToolId, sToolType, nCount, nCost, sLevelId);    	
    }

    public static void ossGetTools(String sToolId, String sToolType, int nCount, String sReason, String sLevelId) {
		Analytics.ossGetTools(sToolId, sToolType, nCount, sReason, sLevelId);    	
    }

    public static void ossConsumeTools(String sToolId, String sToolType, int nCount, String sReason, String sLevelId) {
		Analytics.ossConsumeTools(sToolId, sToolType, nCount, sReason, sLevelId);    	
    }

    public static void ossCoinGain(String reason, String coinType, int gain, int left, String sLevelId) {
		Analytics.ossCoinGain(reason, coinType, gain, left, sLevelId);    	
    }

    public static void ossCoinLost(String reason, String coinType, int lost, int left, String sLevelId) {
		Analytics.ossCoinLost(reason, coinType, lost, left, sLevelId);    	
    }

    public static void ossPaySuccess(String index, String sName, String sAmount) {
    	Analytics.OssPaySuccess(index, sName, sAmount);
    }

    public static String getVersionName() {
    	// AppConfig.context must be an Activity here, or the cast throws ClassCastException.
    	return SdkUtil.getVersionName((Activity) AppConfig.context);
    	
    }

    public static String GetDeviceId() {
    	return SdkUtil.getSdk().GetPlayerIdentifier(AppConfig.context);
    }

    public static String GetChanelId() {
    	Sdk sdk = SdkUtil.getSdk();
    	if (sdk != null)
    	{
    		// A channel named "none" reports as "chongchong". A null SDK falls back to a fixed
    		// default name.
    		if ("none".equals(sdk.getChannel().toString()))
    		{
    			Log.i("dq","chongchong");
    	    	return "chongchong";
    		}
    		
    		return sdk.getChannel().toString();
    	}
    	else
    		return "norneren";
    }


	/**
	 * bmp转换为byte[]
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// The bitmap is recycled only after compress has written its bytes, so callers passing
		// true must not use bmp afterwards.
		if (needRecycle)
			bmp.recycle();
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect, so result is already complete.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 需要在gl线程调用getSign
	 */
	public static void GetSign()
	{
		// queueEvent runs the runnable on the GL thread, so callers on any thread may use this
		// method.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
		    	Cocos2dxHelper.getSign(AppConfig.context);
			}
		});
	}
}
