package com.tencent.msdk.api;

/** Stand-in for MSDK's wake-up result (not the real SDK); the stand-in never sends one. */
public class WakeupRet {
	public int flag;
	public String open_id;
	public int platform;
}
