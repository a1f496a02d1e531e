package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi SDK's app settings (not the real SDK): id, key and app type. */
public class MiAppInfo {
	public String appId;
	public String appKey;
	public MiAppType appType;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppType(MiAppType appType) {
		this.appType = appType;
	}
}
