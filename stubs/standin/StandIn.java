package standin;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: the switches that every outside SDK stand-in in stubs/ answers by. Not a real SDK.
 * Billing answers unpaid and sign-in signs in {@link #USER} unless a test switched them; only
 * tests set these. It also holds the HTTP helpers that the stand-in servers share.
 */
public final class StandIn {
	public static final int SIGNED_IN = 0;
	public static final int REFUSED = 1;
	public static final int CANCELLED = 2;

	public static final String USER = "standin-user";
	public static final String USER_NAME = "Stand-in User";
	public static final String TOKEN = "standin-token";

	/** True only when a test switched billing to paid. */
	public static boolean paid = false;
	/** SIGNED_IN, REFUSED or CANCELLED. */
	public static int signIn = SIGNED_IN;

	/** Answers a listener on the main thread, as the SDKs do. */
	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	/** A query or form body's pairs, each split at its first '=' (none: value ""), values URL-decoded; null gives none. */
	public static Map<String, String> form(String query) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return form;
	}

	/** Answers an exchange with the status, content type and body. */
	public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	public static void reset() {
		paid = false;
		signIn = SIGNED_IN;
	}
}
