package com.yyh.sdk;

import com.appchina.usersdk.Account;

/** Stand-in for the YYH SDK's account listener (not the real SDK): the two events YYHSdkImpl implements. */
public interface AccountCallback {
	void onLogout();

	void onSwitchAccount(Account preAccount, Account curAccount);
}
