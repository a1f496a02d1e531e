package com.tencent.msdk.api;

/** Stand-in for MSDK's app settings (not the real SDK). */
public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String msdkKey;
	public String offerId;
}
