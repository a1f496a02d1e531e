package com.muzhiwan.sdk.core.callback;

import com.muzhiwan.sdk.service.MzwOrder;

/** Stand-in for the Muzhiwan SDK's pay callback (not the real SDK): 1 paid, 0 failed. */
public interface MzwPayCallback {
	void onResult(int resultCode, MzwOrder resultOrder);
}
