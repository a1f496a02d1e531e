package com.tencent.midas.api;

/** Stand-in for a Midas pay result (not the real SDK): resultCode 0 means paid. */
public class APMidasResponse {
	public int resultCode;
	public String resultMsg;
}
