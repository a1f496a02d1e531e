package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi SDK's pay listener (not the real SDK): code 0 means paid. */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
