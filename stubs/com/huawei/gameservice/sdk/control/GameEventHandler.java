/** Stand-in for the Huawei game service SDK's event handler (not the real SDK): the game signs and hears results. */
package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.model.Result;

public interface GameEventHandler {
	String getGameSign(String appId, String cpId, String ts);

	void onResult(Result result);
}
