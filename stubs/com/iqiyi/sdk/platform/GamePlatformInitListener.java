package com.iqiyi.sdk.platform;

/** Stand-in for the iQiyi SDK's init listener (not the real SDK). */
public interface GamePlatformInitListener {
	void onSuccess();

	void onFail(String erroString);
}
