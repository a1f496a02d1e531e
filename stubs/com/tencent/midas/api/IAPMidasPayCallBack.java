package com.tencent.midas.api;

/** Stand-in for the Midas pay callback (not the real SDK). */
public interface IAPMidasPayCallBack {
	void MidasPayNeedLogin();

	void MidasPayCallBack(APMidasResponse resp);
}
