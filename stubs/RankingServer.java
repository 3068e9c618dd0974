import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game's ranking server (it can't be had here). It accepts the POST of
 * /baccaratweb/submit_point.rs on a port of this machine, prints each submission's fields and
 * answers OK. Run: java stubs/RankingServer.java [port]
 */
public class RankingServer {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/baccaratweb/submit_point.rs", exchange -> {
			int status = 405;
			if ("POST".equals(exchange.getRequestMethod())) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				StringBuilder fields = new StringBuilder("submission:");
				for (String pair : body.split("&")) {
					fields.append(' ').append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
				}
				System.out.println(fields);
				status = 200;
			}
			byte[] answer = (status == 200 ? "OK" : "POST only").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("ranking server on http://127.0.0.1:" + port + "/baccaratweb/submit_point.rs");
	}
}
