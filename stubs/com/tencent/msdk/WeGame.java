package com.tencent.msdk;

import com.tencent.msdk.consts.EPlatform;

/** Stand-in for MSDK's shared state (not the real SDK): the offer id set at init and the platform ids. */
public class WeGame {
	public static final int WXPLATID = EPlatform.ePlatform_Weixin.val();
	public static final int QQPLATID = EPlatform.ePlatform_QQ.val();

	private static final WeGame INSTANCE = new WeGame();

	public String offerId;

	public static WeGame getInstance() {
		return INSTANCE;
	}
}
