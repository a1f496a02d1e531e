package com.game.sdk.domain;

/** Stand-in for the Funkiigame (YT) SDK's payment success info (not the real SDK). */
public class PaymentCallbackInfo {
	public String money;
	public String msg;
}
