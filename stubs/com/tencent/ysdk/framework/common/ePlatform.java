package com.tencent.ysdk.framework.common;

/** Stand-in for YSDK's sign-in platforms (not the real SDK). */
public enum ePlatform {
	QQ, WX
}
