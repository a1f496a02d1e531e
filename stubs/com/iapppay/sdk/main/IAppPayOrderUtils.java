package com.iapppay.sdk.main;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Stand-in for the iapppay SDK's order helper (not the real SDK). Signed data, both the order that
 * getTransdata builds and the pay result that checkPayResult reads, has the form
 * {@code transdata=<URL-encoded JSON>&sign=<URL-encoded Base64 MD5withRSA signature of that
 * JSON>&signtype=RSA}; keys are Base64 PKCS#8 (private) and X.509 (public), as the project's
 * SignHelper uses. checkPayResult really verifies the signature.
 */
public class IAppPayOrderUtils {
	private static final String ALGORITHM = "MD5withRSA";

	private String appid;
	private int waresid;
	private String cporderid;
	private String appuserid;
	private float price;
	private String cpprivateinfo;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setWaresid(int waresid) {
		this.waresid = waresid;
	}

	public void setCporderid(String cporderid) {
		this.cporderid = cporderid;
	}

	public void setAppuserid(String appuserid) {
		this.appuserid = appuserid;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setCpprivateinfo(String cpprivateinfo) {
		this.cpprivateinfo = cpprivateinfo;
	}

	/** The order, signed with the app's private key; throws IllegalArgumentException if that key is unusable. */
	public String getTransdata(String privateKey) {
		try {
			String json = new JSONObject().put("appid", appid).put("waresid", waresid)
					.put("cporderid", cporderid).put("appuserid", appuserid)
					.put("price", Float.valueOf(price)).put("cpprivateinfo", cpprivateinfo).toString();
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signature.update(json.getBytes("UTF-8"));
			String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
			return "transdata=" + URLEncoder.encode(json, "UTF-8") + "&sign="
					+ URLEncoder.encode(sign, "UTF-8") + "&signtype=RSA";
		} catch (GeneralSecurityException | RuntimeException | JSONException | UnsupportedEncodingException e) {
			throw new IllegalArgumentException("cannot sign the order with the app private key", e);
		}
	}

	/** True only if signvalue's sign is a valid signature of its transdata under publicKey. */
	public static boolean checkPayResult(String signvalue, String publicKey) {
		if (signvalue == null || publicKey == null) {
			return false;
		}
		String transdata = null;
		String sign = null;
		try {
			for (String pair : signvalue.split("&")) {
				int eq = pair.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String name = pair.substring(0, eq);
				String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				if ("transdata".equals(name)) {
					transdata = value;
				} else if ("sign".equals(name)) {
					sign = value;
				}
			}
			if (transdata == null || sign == null) {
				return false;
			}
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			signature.update(transdata.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (GeneralSecurityException | RuntimeException | UnsupportedEncodingException e) {
			return false;
		}
	}
}
