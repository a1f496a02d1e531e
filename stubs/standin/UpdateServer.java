package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the game's update server (not the real one), at
 * http://updates.example:8080/VersionServer/ on 127.0.0.1 (the tests' hosts file maps the name).
 * Data packs are zips in the folder given to the constructor, one folder per channel:
 * &lt;folder&gt;/&lt;channel&gt;/&lt;x.y.z&gt;.zip. GET /VersionServer/version?version=V&amp;channel=C
 * answers JSON {"isNeedUpdate":false} unless C has a pack whose version is greater than V (compared
 * as x.y.z); then it answers isNeedUpdate true with the newest such pack's version, url
 * (http://updates.example:8080/VersionServer/C/x.y.z.zip), length and md5 (lower-case hex) of the
 * zip file, and totalLength (the same length: the newest pack is the whole download).
 * GET /VersionServer/C/x.y.z.zip serves that file; anything else is 404. A test may set
 * {@link #cutPacks} to have that many of the next packs served cut to half their bytes, as broken
 * downloads.
 */
public class UpdateServer {
	private final File folder;
	private HttpServer server;
	public volatile int cutPacks;

	public UpdateServer(File folder) {
		this.folder = folder;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/VersionServer/", new HttpHandler() {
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
		String path = exchange.getRequestURI().getPath().substring("/VersionServer/".length());
		File pack = new File(folder, path);
		if (path.equals("version")) {
			try {
				StandIn.send(exchange, 200, "application/json", version(exchange.getRequestURI().getRawQuery()));
			} catch (JSONException | NoSuchAlgorithmException e) {
				throw new IOException(e);
			}
		} else if (path.endsWith(".zip") && !path.contains("..") && pack.isFile()) {
			byte[] bytes = Files.readAllBytes(pack.toPath());
			if (cutPacks > 0) {
				cutPacks--;
				bytes = Arrays.copyOf(bytes, bytes.length / 2);
			}
			StandIn.send(exchange, 200, "application/zip", bytes);
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
	}

	private byte[] version(String query) throws IOException, JSONException, NoSuchAlgorithmException {
		Map<String, String> form = StandIn.form(query);
		String version = form.getOrDefault("version", "0.0.0"), channel = form.getOrDefault("channel", "");
		File newest = null;
		File[] packs = new File(folder, channel).listFiles();
		for (File pack : packs == null || channel.isEmpty() ? new File[0] : packs) {
			String name = pack.getName().replaceFirst("\\.zip$", "");
			if (pack.getName().endsWith(".zip") && compare(name, version) > 0
					&& (newest == null || compare(name, newest.getName().replaceFirst("\\.zip$", "")) > 0)) {
				newest = pack;
			}
		}
		JSONObject json = new JSONObject().put("isNeedUpdate", newest != null);
		if (newest != null) {
			byte[] zip = Files.readAllBytes(newest.toPath());
			StringBuilder md5 = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(zip)) {
				md5.append(String.format("%02x", b & 0xff));
			}
			json.put("version", newest.getName().replaceFirst("\\.zip$", ""))
					.put("url", "http://updates.example:8080/VersionServer/" + channel + "/" + newest.getName())
					.put("length", zip.length).put("md5", md5.toString()).put("totalLength", zip.length);
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Compares x.y.z versions part by part as numbers. */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < 3; i++) {
			int d = Integer.compare(Integer.parseInt(x[i]), Integer.parseInt(y[i]));
			if (d != 0) return d;
		}
		return 0;
	}
}
