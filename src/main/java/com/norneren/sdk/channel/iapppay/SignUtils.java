package com.norneren.sdk.channel.iapppay;

import java.util.HashMap;
import java.util.Map;

/** Reads the platform's "k=v&k=v" answers. */
public class SignUtils {
	/**
	 * Splits a "k=v&k=v" answer into a map (each at its first '='). Values are kept as sent, still
	 * URL-encoded: the caller (iapppayImpl.CheckSign) decodes transdata and sign itself, and decoding
	 * twice would turn a '+' of the Base64 signature into a space. null gives an empty map.
	 */
	public static Map<String, String> getParmters(String data) {
		Map<String, String> map = new HashMap<String, String>();
		if (data == null) {
			return map;
		}
		// An empty or "&&" answer yields only empty pairs and so an empty map.
		for (String pair : data.split("&")) {
			int eq = pair.indexOf('=');
			// eq > 0 skips pairs with no '=' or an empty key. A repeated key keeps its last value.
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}
}
