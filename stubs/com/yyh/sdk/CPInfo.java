package com.yyh.sdk;

/** Stand-in for the YYH SDK's app settings (not the real SDK): the fields YYHSdkImpl fills in. */
public class CPInfo {
	public boolean needAccount;
	public String appid;
	public String privateKey;
	public String publicKey;
	public int orientation;
}
