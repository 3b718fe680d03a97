package stubs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in news server: java stubs/NewsServer.java PORT FILE SIZE. Answers page N (page=N, else
 * 1) of FILE's JSON lines.
 */
public class NewsServer {
	public static void main(String[] args) throws Exception {
		List<String> items = Files.readAllLines(Paths.get(args[1]));
		int size = Integer.parseInt(args[2]);
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String page = ("&" + exchange.getRequestURI().getQuery()).replaceAll(".*&page=|&.*", "");
			List<String> shown = items.stream().skip((page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * size)
					.limit(size).toList();
			byte[] body = ("{\"List\":[" + String.join(",", shown) + "]}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
