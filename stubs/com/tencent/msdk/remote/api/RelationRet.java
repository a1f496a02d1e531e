package com.tencent.msdk.remote.api;

/** Stand-in for MSDK's relation result (not the real SDK); the stand-in never sends one. */
public class RelationRet {
	public int flag;
}
