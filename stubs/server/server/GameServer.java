// Stand-in for the game's server: a small HTTP server on this machine answering the form posts of
// utils.RemoteSync. It checks each post's md5 signature; the statistics query is answered with the
// current version (the system property server.version, default 1.0); the promo-code check is a
// licence check and is always refused. start() points the game at it (the property
// kidsgames.server).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GameServer {
	private static HttpServer server;
	public static final Map<String, String> lastPost = new LinkedHashMap<String, String>();

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/api/kidsgames10in1/api.php", GameServer::answer);
			server.start();
		}
		System.setProperty("kidsgames.server", "http://localhost:" + server.getAddress().getPort() + "/api/kidsgames10in1/api.php");
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> post = new LinkedHashMap<String, String>();
		StringBuilder signed = new StringBuilder();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
			post.put(URLDecoder.decode(kv[0], "UTF-8"), value);
			if (!kv[0].equals("sign")) {
				signed.append(value);
			}
		}
		synchronized (lastPost) {
			lastPost.clear();
			lastPost.putAll(post);
		}
		String reply;
		if (!md5(signed + "SIGN_SALT_PLACEHOLDER").equals(post.get("sign"))) {
			reply = "2;bad signature";
		}
		else if ("updatePlayersBase".equals(post.get("query"))) {
			reply = "0;ok\n" + System.getProperty("server.version", "1.0");
		}
		else if ("checkPromoCode".equals(post.get("query"))) {
			reply = "0;ok\nrefused";
		}
		else {
			reply = "1;unknown query";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		}
		catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}
}
