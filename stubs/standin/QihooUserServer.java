package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for 360's user-info server, https://openapi.360.cn/user/me.json (not the real service).
 * An HttpsServer on 127.0.0.1:443 (the hosts file points openapi.360.cn here) with the self-signed
 * test key store standin-360.p12 (test class path, password "standin"). For access_token =
 * {@link StandIn#TOKEN} it answers {"id":USER,"name":USER_NAME} (the "fields" asked for, id and name
 * if none); any other or missing token gets HTTP 401 with {"error_code":401,"error":"invalid access_token"}.
 * Clients trust it through {@link #sslContext()}.
 */
public final class QihooUserServer {
	public static final String KEY_STORE = "standin-360.p12";
	private static final char[] PASSWORD = "standin".toCharArray();
	private static final int PORT = 443;

	private static HttpsServer server;
	private static SSLContext sslContext;

	private QihooUserServer() {
	}

	/** Starts the server once; later calls do nothing while it runs. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		s.createContext("/user/me.json", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		s.start();
		server = s;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * The server's TLS context: the test key as key, and its certificate as the only trusted one. A test
	 * makes the client trust the server with
	 * {@code HttpsURLConnection.setDefaultSSLSocketFactory(QihooUserServer.sslContext().getSocketFactory())}.
	 */
	public static synchronized SSLContext sslContext() {
		if (sslContext == null) {
			try {
				KeyStore keyStore = KeyStore.getInstance("PKCS12");
				InputStream in = QihooUserServer.class.getClassLoader().getResourceAsStream(KEY_STORE);
				if (in == null) {
					throw new IllegalStateException(KEY_STORE + " is not on the class path");
				}
				try {
					keyStore.load(in, PASSWORD);
				} finally {
					in.close();
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(keyStore, PASSWORD);
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(keyStore);
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
				sslContext = context;
			} catch (IOException | GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
		return sslContext;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandIn.form(exchange.getRequestURI().getRawQuery());
		String token = query.get("access_token");
		String fields = query.get("fields");
		int status;
		JSONObject body = new JSONObject();
		try {
			if ("GET".equals(exchange.getRequestMethod()) && StandIn.TOKEN.equals(token)) {
				List<String> asked = Arrays.asList((fields == null || fields.isEmpty() ? "id,name" : fields).split(","));
				if (asked.contains("id")) {
					body.put("id", StandIn.USER);
				}
				if (asked.contains("name")) {
					body.put("name", StandIn.USER_NAME);
				}
				status = 200;
			} else {
				body.put("error_code", 401);
				body.put("error", "invalid access_token");
				status = 401;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		StandIn.send(exchange, status, "application/json;charset=UTF-8", body.toString().getBytes("UTF-8"));
	}
}
