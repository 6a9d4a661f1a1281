/*
 * Stand-in for the update server that VersionChecker posts to (not available): answers a POST of
 * the form field version to /battle_chinese_checkers/get_info.php with {"new_version":1} when
 * that version is older than the latest one it was started with, else {"new_version":0}.
 *
 * Run: java -cp target/classes updateserver.UpdateServer LATEST_VERSION [PORT]   (port 80 by default)
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class UpdateServer {
	private final HttpServer server;
	private final int latestVersion;

	public UpdateServer(final int latestVersion, final int port) throws IOException {
		this.latestVersion = latestVersion;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/battle_chinese_checkers/get_info.php", this::answer);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(final HttpExchange exchange) throws IOException {
		final String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		int postedVersion = latestVersion;
		for (String pair : body.split("&")) {
			final String[] field = pair.split("=", 2);
			if (field.length == 2 && field[0].equals("version")) {
				postedVersion = Integer.parseInt(URLDecoder.decode(field[1], "UTF-8"));
			}
		}
		final byte[] reply = ("{\"new_version\":" + (postedVersion < latestVersion ? 1 : 0) + "}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		new UpdateServer(Integer.parseInt(args[0]), port);
		System.out.println("Update server on 127.0.0.1:" + port + ", latest version " + args[0]);
	}
}
