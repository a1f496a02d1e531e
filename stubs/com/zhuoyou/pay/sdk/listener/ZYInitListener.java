package com.zhuoyou.pay.sdk.listener;

/** Stand-in for the Zhuoyou pay SDK's init listener (not the real SDK). */
public interface ZYInitListener {
	void iniSuccess();

	void iniFail(String msg);
}
