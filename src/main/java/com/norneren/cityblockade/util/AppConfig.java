/*
 * Holds process-wide mutable settings and state as statics: feature switches, channel and version
 * labels, the current payment request and a Handler. context must be assigned before Analytics
 * uses it.
 */
package com.norneren.cityblockade.util;

import android.content.Context;
import android.os.Handler;

public class AppConfig {
	public static Context context;
	
	public static boolean isUseAnalytics = true;
	
	public static boolean isUseOnlineUpdateData = false;//是否启用在线数据更新
	
	public static boolean isDebugAnalytics = false;//是否开启调试模式
	
	public static boolean bIsSdkOpen = true;//是否启用sdk
	
	public static boolean isShowChannelExit = false;	// 是否打开渠道退出选项
	public static int configVer = 1; //配置文件版本
	public static String channelName = "CMCC";//推广渠道名字
	public static String versionName = "1.0";//android app版本号
	
	public static int payIndex = 0;//当前支付请求的index号
	public static int paySerial = 0;//当前支付请求的订单号
	public static Handler mainHandler;
	/**
	 * Distinct codes 1 to 3 for a payment outcome.
	 */
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;
	public static final int PAY_CANCEL = 3;
	
}
