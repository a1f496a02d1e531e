package com.game.sdk.domain;

/** Stand-in for the Funkiigame (YT) SDK's payment error (not the real SDK). */
public class PaymentErrorMsg {
	public int code;
	public String msg;
	public String money;
}
