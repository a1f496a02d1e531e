/*
 * Turns JSON strings sent as handler messages into calls on the pay, login and exit callbacks held
 * in its public fields, which must be set before messages arrive. The "method" field picks the
 * branch, and pay results run on the UI thread via instActivity.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.PayCallback;

import org.json.JSONObject;

class ClientHandler extends Handler {
	private static String TAG = "HaoXin";
	public ExitGameCallback exitCallback;
	public EnterGameCallback enterGameCallback;
	public PayCallback payCallback;
	public Activity instActivity;
	public Boolean pause = false;
	public long LastLoginTime = 0;
	public void handleMessage(Message msg) {
		// Only what 0 is handled; a parse error or a missing key is caught below and the message
		// is dropped.
		if (msg.what == 0) {
			String SdkResult = (String) msg.obj;
			try{
			JSONObject Msginfo = new JSONObject(SdkResult);
			if ("pay_result".equals(Msginfo.getString("method"))) {
				final int ret = Msginfo.getJSONObject("data").getInt("ret");
				final String fee_id = Msginfo.getJSONObject("data").getString("fee_id");
				instActivity.runOnUiThread(new Runnable() {

					public void run() {

						if (ret == 0) {
							if (payCallback != null)
								payCallback.onSuccess(fee_id);
							else
								Log.d(TAG, "payCallback is null");
						} else {
							if (payCallback != null)
								payCallback.onFail(fee_id, 0, "支付失败");
						}
					}
				});
			} else if ("login".equals(Msginfo.getString("method"))) {
				if (Msginfo.getInt("ret") == 0) {
					long utcCurrent = System.currentTimeMillis();
					// Successful logins within 10 seconds of the last one are ignored: the first
					// passes because LastLoginTime starts at 0, while a repeat 4000 ms later fails
					// the check.
					if (utcCurrent > LastLoginTime + 1000 * 10) {
						LastLoginTime = utcCurrent;
						enterGameCallback.onSuccess("succ");
					}
				}
			} else if ("exit_game".equals(Msginfo.getString("method"))) {
				if (Msginfo.getInt("ret") == 0) {
					exitCallback.channelUICallback();
					exitCallback.exitgame(1);
					instActivity.finish();
				}
			}}catch(Exception e){};
		} 
	}
}
