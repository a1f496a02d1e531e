package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi SDK's app type (not the real SDK). */
public enum MiAppType {
	offline
}
