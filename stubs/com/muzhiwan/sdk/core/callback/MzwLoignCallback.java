package com.muzhiwan.sdk.core.callback;

/** Stand-in for the Muzhiwan SDK's login callback (not the real SDK): 1 means signed in. */
public interface MzwLoignCallback {
	void onResult(int resultCode, String msg);
}
