/*
 * Builds MD5 signatures. sign appends the key to the content and returns the hex MD5 of its UTF-8
 * bytes. doSign packs order fields into a map, converts it to a sign string with
 * HuaweiSdkImpl.getSignData, and signs that string with the key.
 */
package com.norneren.sdk.channel;

import android.util.Log;

import com.norneren.sdk.util.MD5Util;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

/**
 * MD5签名
 */
class MD5Signature{

	public static String sign(String content, String key) throws Exception {
		// Null content counts as empty, so sign(null, "k") hashes just "k"; a null key is appended
		// as the text "null".
		String signStr = (content == null ? "" : content) + key;
		try {
			return MD5Util.getMD5CodeHex(getContentBytes(signStr, "utf-8"));
			
		} catch (UnsupportedEncodingException e) {
			// Only an encoding failure is wrapped here; any other exception from MD5Util
			// propagates unchanged.
			throw new SignatureException("MD5签名[content = " + content
					+ "; charset = " + "utf-8" + "]发生异常!", e);
		}
	}

	protected static byte[] getContentBytes(String content, String charset)
			throws UnsupportedEncodingException {
		if (MD5Signature.isEmpty(charset)) {
			return content.getBytes();
		}
		return content.getBytes(charset);
	}
	
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
	
	public static String doSign(int appid, String cpOrderId, String productName,
							   String productDes, String number,String amount, String uid, String timeStamp,String signKey) {
		String signk = "";
		try {
			Map<String, String> data = new HashMap<String, String>();
			data.put("app_id", appid+"");
			data.put("uid", uid);
			data.put("cp_order_id", cpOrderId);
			data.put("amount", amount);
			data.put("product_name", productName);
			data.put("product_des", productDes);
			data.put("number", number);
			data.put("data_timestamp", timeStamp);
			String signData = HuaweiSdkImpl.getSignData(data);
			signk = MD5Signature.sign(signData, signKey);
			Log.d("NubiaSdk", data.toString());
			Log.d("NubiaSdk", "signk: " + signk);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signk;
	}
}
