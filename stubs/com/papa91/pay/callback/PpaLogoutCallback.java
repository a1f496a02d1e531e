package com.papa91.pay.callback;

import com.papa91.pay.pa.dto.LogoutResult;

/** Stand-in for the PaPa SDK's logout callback (not the real SDK). */
public interface PpaLogoutCallback {
	void onLoginOut(LogoutResult result);
}
