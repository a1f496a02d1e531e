/*
 * Receives advertisement events, from request through close, plus errors carrying a code and
 * message.
 */
package com.norneren.sdk;

public interface ADCallback {
	public void onRequestAd();
	public void onReadyAd();
	public void onShowAd();
	public void onCloseAd();
	public void onClickAd();
	public void onCompletedAd();
	public void onErrorAd(int code, String message);
}
