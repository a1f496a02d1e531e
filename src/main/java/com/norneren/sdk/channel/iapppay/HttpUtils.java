package com.norneren.sdk.channel.iapppay;

import android.util.Log;

import com.norneren.sdk.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HTTP calls to the iapppay platform. */
public class HttpUtils {
	private static final String TAG = "iapppay";

	/**
	 * POSTs params (already a form string) to url, encoded in charset, and returns the response body
	 * decoded in charset; "" if the request could not be made.
	 */
	public static String sentPost(String url, String params, String charset) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			// An unknown charset throws UnsupportedEncodingException, an IOException, so it also
			// ends in "".
			byte[] body = params.getBytes(charset);
			// Must be the encoded byte count, not params.length(). The two differ once the text
			// has non-ASCII characters.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			// getInputStream throws on 4xx and 5xx answers, so the error body is read instead.
			// Such an answer comes back as text, not as "".
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				return "";
			}
			try {
				return new String(FileUtils.readAll(in), charset);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "POST " + url + " failed", e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
