package com.qihoo.gamecenter.sdk.common;

/** Stand-in for the 360 SDK's result callback (not the real SDK): each answer is a JSON text. */
public interface IDispatcherCallback {
	void onFinished(String data);
}
