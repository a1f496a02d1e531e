package com.tencent.ysdk.module.user;

/** Stand-in for YSDK's sign-in result (not the real SDK): flag 0 means signed in. */
public class UserLoginRet {
	public int flag;
}
