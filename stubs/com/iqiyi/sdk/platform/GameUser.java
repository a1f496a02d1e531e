package com.iqiyi.sdk.platform;

/** Stand-in for the iQiyi SDK's signed-in user (not the real SDK). */
public class GameUser {
	public String uid;

	GameUser(String uid) {
		this.uid = uid;
	}
}
