package com.tencent.msdk.api;

/** Stand-in for an MSDK result type (not the real SDK); the stand-in never sends one. */
public class ShareRet {
}
