package com.muzhiwan.sdk.core.callback;

/** Stand-in for the Muzhiwan SDK's init callback (not the real SDK): 1 means success. */
public interface MzwInitCallback {
	void onResult(int resultCode, String msg);
}
