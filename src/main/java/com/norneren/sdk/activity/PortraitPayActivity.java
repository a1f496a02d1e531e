/*
 * Opens an empty activity that, for channel4399 only, hands the float "price" and string "name"
 * extras to SingleOperateCenter's recharge panel, and exposes itself through the static
 * payActivity until it is destroyed.
 */
package com.norneren.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.m4399.operate.SingleOperateCenter;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.SdkUtil;

/**
 * 使用SDK中心接口，来激发中心SDK接口里的充值面板
 */
public class PortraitPayActivity extends Activity {

	public static PortraitPayActivity payActivity = null;

	private String TAG = "PPA";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		setContentView(tv);
		
		Bundle bundle = getIntent().getExtras();
		float price = bundle.getFloat("price");
		String name = bundle.getString("name");
		
		// 调用充值接口
		if (SdkUtil.getSdk().getChannel() == ChannelEnum.channel4399) {
			// The cast truncates toward zero, so a price of 6.9 is sent as "6".
			String sPrice = String.valueOf((int)price);		
			SingleOperateCenter.getInstance().recharge(PortraitPayActivity.this,
					sPrice, name);
		}
		
		payActivity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only when the field still points here, so a newer instance is not wiped.
		if (payActivity == this) {
			payActivity = null;
		}
	}

}
