// Stand-in for the app's server ("etoh"): JDK only, answers from accounts.tsv and the requests it gets.
// Start: java stubs/server/etoh/EtohServer.java [port] [data file]
package etoh;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EtohServer {

	public final List<String> records = Collections.synchronizedList(new ArrayList<>());
	private final List<Map<String, String>> accounts = new ArrayList<>();
	private final Map<String, String> tickets = new ConcurrentHashMap<>();
	private final Map<String, String> bindings = new ConcurrentHashMap<>();
	private final Path dataDir;
	private final HttpServer server;

	public EtohServer(int port, Path dataFile) throws IOException {
		dataDir = dataFile.toAbsolutePath().getParent();
		String[] columns = null;
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.startsWith("#") || line.trim().isEmpty()) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			if (columns == null) {
				columns = cells;
				continue;
			}
			Map<String, String> account = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++) {
				account.put(columns[i], i < cells.length ? cells[i] : "");
			}
			accounts.add(account);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		if (path.startsWith("/img/")) {
			Path file = dataDir.resolve("img").resolve(Paths.get(path).getFileName().toString());
			byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
			send(exchange, body.length == 0 ? 404 : 200, "image/png", body);
			return;
		}
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String answer;
		if (path.endsWith("/login.htm")) {
			answer = login(form, base);
		} else if (!tickets.containsKey(String.valueOf(form.get("ticket")))) {
			answer = "{\"success\":false,\"message\":\"请重新登录\"}";
		} else if (path.endsWith("/push/bind.htm") || path.endsWith("/push/unBind.htm")) {
			boolean bind = path.endsWith("/bind.htm");
			String key = form.get("userId") + "/" + form.get("pushType");
			if (bind) {
				bindings.put(key, form.get("puserId"));
			} else {
				bindings.remove(key);
			}
			String record = (bind ? "bind" : "unbind") + " userId=" + form.get("userId") + " pushType=" + form.get("pushType") + " puserId=" + form.get("puserId");
			records.add(record);
			System.out.println(record);
			answer = "{\"success\":true,\"message\":\"ok\"}";
		} else if (path.endsWith("/usershare/unReadShareCount.htm")) {
			Map<String, String> account = find("userId", form.get("userId"));
			answer = account == null ? "{\"success\":false,\"message\":\"用户不存在\"}"
					: "{\"success\":true,\"message\":\"ok\",\"newMessageCount\":" + account.get("newMessageCount") + ",\"shareCount\":" + account.get("shareCount")
					+ ",\"latestAvatarUrl\":" + quote(imageUrl(base, account.get("latestAvatarUrl"))) + "}";
		} else {
			answer = "{\"success\":false,\"message\":\"404\"}";
		}
		send(exchange, 200, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	private String login(Map<String, String> form, String base) {
		String name = String.valueOf(form.get("account"));
		Map<String, String> account = find("account", name) != null ? find("account", name) : find("sequence", name);
		if (account == null) {
			return "{\"success\":false,\"message\":\"账号不存在\"}";
		}
		if (!account.get("password").equals(form.get("password"))) {
			return "{\"success\":false,\"message\":\"密码错误\"}";
		}
		String ticket = UUID.randomUUID().toString();
		tickets.put(ticket, account.get("userId"));
		StringBuilder user = new StringBuilder("{\"ticket\":" + quote(ticket) + ",\"headIcon\":" + quote(imageUrl(base, account.get("headIcon"))));
		for (String key : new String[]{"userId", "nickName", "schoolId"}) {
			user.append(",\"").append(key).append("\":").append(quote(account.get(key)));
		}
		for (String key : new String[]{"sequence", "userType", "level", "mapType", "dataOption"}) {
			user.append(",\"").append(key).append("\":").append(account.get(key));
		}
		List<String> identities = new ArrayList<>();
		for (Map<String, String> identity : accounts) {
			if (identity.get("person").equals(account.get("person"))) {
				identities.add("{\"userId\":" + quote(identity.get("userId")) + ",\"sequence\":" + identity.get("sequence")
						+ ",\"userType\":" + identity.get("userType") + ",\"isSync\":" + identity.get("isSync") + "}");
			}
		}
		return "{\"success\":true,\"message\":\"登录成功\",\"user\":" + user + "},\"identities\":[" + String.join(",", identities) + "]}";
	}

	private Map<String, String> find(String column, String value) {
		return accounts.stream().filter(account -> account.get(column).equals(value)).findFirst().orElse(null);
	}

	private static String imageUrl(String base, String name) {
		return name.isEmpty() ? "" : base + "/img/" + name;
	}

	private static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/accounts.tsv");
		System.out.println("etoh server on http://127.0.0.1:" + new EtohServer(port, data).getPort());
	}
}
