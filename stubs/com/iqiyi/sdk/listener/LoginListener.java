package com.iqiyi.sdk.listener;

import com.iqiyi.sdk.platform.GameUser;

/** Stand-in for the iQiyi SDK's login listener (not the real SDK): result 1 means signed in. */
public interface LoginListener {
	void loginResult(int result, GameUser user);
}
