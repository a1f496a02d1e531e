package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi SDK's app settings (not the real SDK): id, key and app type. */
public class MiAppInfo {
	private String appId;
	private String appKey;
	private MiAppType appType;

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
