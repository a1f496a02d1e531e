package com.papa91.pay.callback;

import com.papa91.pay.pa.business.LoginResult;

/** Stand-in for the PaPa SDK's login callback (not the real SDK). */
public interface PPLoginCallBack {
	void onLoginFinish(LoginResult result);
}
