/*
 * Stand-in for the game-center server, JDK only: java stubs/GameServer.java [port] [dataDir]
 * POST /<method> answers <dataDir>/<method>.json when it exists; fastLogin, an account for the
 * device id sent as uid; else an echo of the method and its param.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class GameServer {
	// device id -> uid
	private static final Map<String, String> uids = new HashMap<String, String>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099, args.length > 1 ? args[1] : "data");
		System.out.println("GameServer on port " + server.getAddress().getPort());
	}

	public static HttpServer start(int port, final String dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String method = exchange.getRequestURI().getPath().substring(1);
				Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
				Map<String, String> form = new HashMap<String, String>();
				for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
					String[] kv = pair.split("=", 2);
					if (kv.length == 2) {
						form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
					}
				}
				File file = new File(dataDir, method + ".json");
				String answer;
				if (file.isFile()) {
					answer = new String(Files.readAllBytes(file.toPath()), "UTF-8");
				} else if ("fastLogin".equals(method)) {
					answer = login(form.get("uid"));
				} else {
					answer = "{\"status\":1,\"data\":{\"method\":\"" + method + "\",\"param\":" + form.get("param") + "}}";
				}
				byte[] body = answer.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static synchronized String login(String device) {
		if (!uids.containsKey(device)) {
			uids.put(device, String.valueOf(10001 + uids.size()));
		}
		String uid = uids.get(device);
		String token = UUID.nameUUIDFromBytes(device.getBytes()).toString();
		return "{\"status\":1,\"data\":{\"uid\":\"" + uid + "\",\"token\":\"" + token + "\",\"nickname\":\"guest" + uid + "\"}}";
	}
}
