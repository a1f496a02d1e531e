package com.tencent.msdk.api;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for MSDK's sign-in result (not the real SDK): flag 0 means signed in; tokens by type. */
public class LoginRet {
	public int flag;
	public String open_id;
	public String pf;
	public String pf_key;
	public int platform;

	final Map<Integer, String> tokens = new HashMap<Integer, String>();

	public String getTokenByType(int type) {
		return tokens.get(type);
	}

	void copyTo(LoginRet other) {
		other.flag = flag;
		other.open_id = open_id;
		other.pf = pf;
		other.pf_key = pf_key;
		other.platform = platform;
		other.tokens.clear();
		other.tokens.putAll(tokens);
	}
}
