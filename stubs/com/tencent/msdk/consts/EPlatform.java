package com.tencent.msdk.consts;

/** Stand-in for MSDK's sign-in platforms (not the real SDK), each with its int value. */
public enum EPlatform {
	ePlatform_None(0), ePlatform_Weixin(1), ePlatform_QQ(2);

	private final int val;

	EPlatform(int val) {
		this.val = val;
	}

	public int val() {
		return val;
	}
}
