package com.mumayi.paymentmain.business;

/**
 * Stand-in for the Mumayi SDK's login listener (not the real SDK): onLoginFinish gets JSON text with
 * "login_state" ("success", or else with an "error").
 */
public interface onLoginListener {
	void onLoginOut(String s);

	void onLoginFinish(String s);
}
