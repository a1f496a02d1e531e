package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for iapppay's order query server (not the real platform), at
 * http://ipay.iapppay.com:9999/payapi/queryresult on 127.0.0.1 (the tests' hosts file maps the
 * name). It reads the posted form transdata=&lt;JSON with appid, cporderid&gt;&sign=..&signtype=RSA
 * (the request's sign is not checked: the server has no app public key) and answers
 * transdata=&lt;JSON&gt;&sign=&lt;Base64 MD5withRSA of that JSON&gt;&signtype=RSA, each value URL-encoded
 * once, signed with the private key given to the constructor. The answered JSON echoes appid and
 * cporderid, with result 0 (paid) only if StandIn.paid, else 1. A request without a readable
 * transdata gets errmsg=.. with no signtype.
 */
public class IapppayQueryServer {
	private final PrivateKey platformKey;
	private HttpServer server;

	public IapppayQueryServer(PrivateKey platformKey) {
		this.platformKey = platformKey;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9999), 0);
		server.createContext("/payapi/queryresult", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void answer(HttpExchange exchange) throws IOException {
		String reply;
		int status = 200;
		try {
			Map<String, String> form = StandIn.form(readBody(exchange.getRequestBody()));
			JSONObject request = new JSONObject(form.get("transdata"));
			String transdata = new JSONObject()
					.put("appid", request.optString("appid"))
					.put("cporderid", request.optString("cporderid"))
					.put("result", StandIn.paid ? 0 : 1)
					.toString();
			Signature signature = Signature.getInstance("MD5withRSA");
			signature.initSign(platformKey);
			signature.update(transdata.getBytes(StandardCharsets.UTF_8));
			String sign = Base64.getEncoder().encodeToString(signature.sign());
			reply = "transdata=" + URLEncoder.encode(transdata, "UTF-8")
					+ "&sign=" + URLEncoder.encode(sign, "UTF-8") + "&signtype=RSA";
		} catch (JSONException | NullPointerException | IllegalArgumentException e) {
			status = 400;
			reply = "errmsg=" + URLEncoder.encode("bad request: " + e.getMessage(), "UTF-8");
		} catch (GeneralSecurityException e) {
			throw new IOException("cannot sign the answer", e);
		}
		StandIn.send(exchange, status, "text/plain; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) != -1;) {
			buf.write(chunk, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
