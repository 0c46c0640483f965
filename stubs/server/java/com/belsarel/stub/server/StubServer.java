package com.belsarel.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's backend (https://api.shop.example/): every endpoint the services call, with
 * state in memory, seeded from the tab-separated files in stubs/server/data (read from the classpath
 * root). Replies use the envelope {"status","message","result"}; "w001" is success. A web page (a notice's)
 * is answered as HTML. It takes plain HTTP proxy requests (http.proxyPort) and HTTPS tunnels
 * (https.proxyPort: CONNECT, then TLS with the certificate in stub.p12, each request inside handed on).
 */
public final class StubServer {

	static final String OK = "w001", FAIL = "w002", LOGIN = "w003", BAD_SIGN = "w004";

	private static HttpServer server;
	private static ServerSocket tunnels;
	private static final char[] STORE_PASSWORD = "stand-in".toCharArray();
	private static final Pattern CONTENT_LENGTH = Pattern.compile("(?im)^content-length:\\s*(\\d+)");

	/** Starts the server once per JVM on the given port (0 = any free port); returns the bound port. */
	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			reset();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", StubServer::handle);
			server.start();
			SSLContext tls;
			try {
				KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keys.init(keyStore(), STORE_PASSWORD);
				tls = SSLContext.getInstance("TLS");
				tls.init(keys.getKeyManagers(), null, null);
			} catch (Exception e) {
				throw new IOException(e);
			}
			tunnels = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
			int target = server.getAddress().getPort();
			daemon("stand-in CONNECT", () -> tunnel(tunnels, tls, target));
		}
		return server.getAddress().getPort();
	}

	/** The port that takes HTTPS tunnels (for https.proxyPort). */
	public static synchronized int securePort() {
		return tunnels.getLocalPort();
	}

	/** A client context that trusts the stand-in's certificate; tests and the start hand it to HttpsURLConnection. */
	public static SSLContext trusting() throws Exception {
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(keyStore());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trust.getTrustManagers(), null);
		return tls;
	}

	/** The key and self-signed certificate for api.shop.example, from stub.p12 on the classpath root. */
	private static KeyStore keyStore() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = StubServer.class.getResourceAsStream("/stub.p12")) {
			store.load(in, STORE_PASSWORD);
		}
		return store;
	}

	/**
	 * Answers each CONNECT, whatever host it names, with TLS on the stand-in's certificate, and hands
	 * the requests inside on to the server above, as a proxy receives them (the JDK's server refuses
	 * a request line such as "POST //user/doLogin", which the app's URLs give).
	 */
	private static void tunnel(ServerSocket proxy, SSLContext tls, int target) {
		while (!proxy.isClosed()) {
			try {
				Socket client = proxy.accept();
				String host = head(client.getInputStream()).split(" ")[1];
				client.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, "127.0.0.1", client.getPort(), true);
				secure.setUseClientMode(false);
				Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), target);
				daemon("stand-in reply", () -> copy(plain, secure));
				daemon("stand-in request", () -> forward(secure, plain, host));
			} catch (IOException | RuntimeException e) {
				// a closed proxy ends the loop; a failed tunnel only ends that connection
			}
		}
	}

	/** Each request from the tunnel with its target made absolute (https://host/path), then its body. */
	private static void forward(Socket from, Socket to, String host) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			for (String head; !(head = head(in)).isEmpty(); ) {
				int target = head.indexOf(' ') + 1;
				out.write((head.substring(0, target) + "https://" + host + head.substring(target)).getBytes(StandardCharsets.ISO_8859_1));
				Matcher length = CONTENT_LENGTH.matcher(head);
				out.write(in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0));
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException e) {
			// the app closed the connection
		}
	}

	/** The replies, as they come, back into the tunnel. */
	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.close();
		} catch (IOException e) {
			// the app closed the connection
		}
	}

	/** A request line and its headers up to the empty line; "" at the end of the stream. */
	private static String head(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		for (int c; head.indexOf("\r\n\r\n") < 0 && (c = in.read()) >= 0; ) head.append((char) c);
		return head.toString();
	}

	private static void daemon(String name, Runnable work) {
		Thread thread = new Thread(work, name);
		thread.setDaemon(true);
		thread.start();
	}

	/** Puts every store back to the seed data (accounts and sessions included). */
	public static synchronized void reset() {
		Users.load();
		Shops.load();
		Orders.load();
		Feedback.load();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			try {
				tunnels.close();
			} catch (IOException e) {
				// already closed
			}
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stand-in server on 127.0.0.1:" + port + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
				+ port + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + securePort() + " and trust stub.p12)");
	}

	// ---------------------------------------------------------------- routing

	/** How a route finds its user. */
	enum Auth { OPEN, SIGNED, SIGNED_IF_MKEY, SIGNED_OR_TICKET, TICKET, TICKET_IF_SET }

	interface Api { Object call(Req r); }

	static final class Route {
		final Auth auth; final Api api;
		Route(Auth auth, Api api) { this.auth = auth; this.api = api; }
	}

	static final Map<String, Route> ROUTES = new HashMap<>();

	static void route(String path, Auth auth, Api api) {
		ROUTES.put(path, new Route(auth, api));
	}

	/** A refused request: its status and message go back in the envelope. */
	static final class Fail extends RuntimeException {
		final String status;
		Object result;
		Fail(String message) { this(FAIL, message); }
		Fail(String status, String message) { super(message); this.status = status; }
		Fail with(Object result) { this.result = result; return this; }
	}

	/** One request: its normalised path, its parameters and the user it acts for (or null). */
	static final class Req {
		final String path;
		final Map<String, String> params;
		Users.User user;
		Req(String path, Map<String, String> params) { this.path = path; this.params = params; }

		/** The value, or null when absent, "" or "null". */
		String get(String key) {
			String v = params.get(key);
			return v == null || v.isEmpty() || v.equals("null") ? null : v.trim();
		}

		String need(String key, String message) {
			String v = get(key);
			if (v == null) throw new Fail(message);
			return v;
		}

		int num(String key, int def) {
			String v = get(key);
			try {
				return v == null ? def : Integer.parseInt(v);
			} catch (NumberFormatException e) {
				throw new Fail("参数" + key + "格式错误");
			}
		}

		long id(String key) {
			String v = need(key, "缺少参数" + key);
			try {
				return Long.parseLong(v);
			} catch (NumberFormatException e) {
				throw new Fail("参数" + key + "格式错误");
			}
		}
	}

	/** The scheme of the last request ("https" when it came through a tunnel, "http" through the plain proxy). */
	static volatile String lastScheme;

	private static void handle(HttpExchange ex) throws IOException {
		String status = OK, message = "操作成功";
		Object result = null;
		lastScheme = ex.getRequestURI().getScheme();
		try {
			// With a proxy the request line carries the absolute URL, and the app's URLs hold "//".
			String path = ex.getRequestURI().getRawPath();
			path = path == null || path.isEmpty() ? "/" : path.replaceFirst("^/+", "/");
			Map<String, String> params = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
			Route route = ROUTES.get(path);
			if (route == null) { // a web page whose id ends the path
				int slash = path.lastIndexOf('/');
				route = ROUTES.get(path.substring(0, slash + 1));
				params.put("id", path.substring(slash + 1));
			}
			if (route == null) throw new Fail("接口不存在：" + path);
			Req r = new Req(path, params);
			r.user = authenticate(route.auth, r);
			result = route.api.call(r);
			if (result instanceof Done) {
				message = ((Done) result).message;
				result = ((Done) result).result;
			}
		} catch (Fail f) {
			status = f.status;
			message = f.getMessage();
			result = f.result;
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = FAIL;
			message = "服务器错误";
		}
		boolean page = result instanceof Page;
		byte[] body = (page ? ((Page) result).html : json(obj("status", status, "message", message, "result", result)))
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", page ? "text/html; charset=UTF-8" : "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A result with its own success message. */
	static final class Done {
		final String message; final Object result;
		Done(String message, Object result) { this.message = message; this.result = result; }
	}

	static Done done(String message) { return new Done(message, ""); }

	/** A web page, answered as HTML instead of the envelope. */
	static final class Page {
		final String html;
		Page(String body) { html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>" + body + "</body></html>"; }
	}

	private static Users.User authenticate(Auth auth, Req r) {
		switch (auth) {
			case OPEN:
				return null;
			case TICKET:
			case TICKET_IF_SET:
				String ticket = r.get("ticket");
				if (ticket == null && auth == Auth.TICKET_IF_SET) return null;
				return session(ticket).user;
			case SIGNED_OR_TICKET:
				if (r.get("mkey") == null && r.get("ticket") != null) return session(r.get("ticket")).user;
				break;
			case SIGNED_IF_MKEY:
				if (r.get("mkey") == null) return null;
				break;
			default:
		}
		Users.Session s = session(r.get("mkey"));
		TreeMap<String, String> signed = new TreeMap<>(r.params);
		signed.remove("sign");
		if (!sign(r.path, signed, s.secretKey).equals(r.params.get("sign"))) {
			throw new Fail(BAD_SIGN, "签名错误");
		}
		return s.user;
	}

	private static Users.Session session(String mkey) {
		if (mkey == null) throw new Fail(LOGIN, "请登录");
		Users.Session s = Users.SESSIONS.get(mkey);
		if (s == null) throw new Fail(LOGIN, "登录已失效，请重新登录");
		return s;
	}

	/** MD5 (lowercase hex) of the path, the sorted parameters as key=value joined by '&', and the secret. */
	static String sign(String path, TreeMap<String, String> params, String secret) {
		StringBuilder sb = new StringBuilder(path);
		String sep = "";
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sep).append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
			sep = "&";
		}
		sb.append(secret);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			try {
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (IOException e) {
				throw new Fail("参数编码错误");
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- shared helpers

	/** One page of rows as {total, rows}; total is 0 when the page is empty. */
	static Map<String, Object> page(Req r, List<?> all, int defaultSize) {
		List<?> rows = slice(r, all, defaultSize);
		Map<String, Object> page = new LinkedHashMap<>();
		page.put("total", rows.isEmpty() ? 0 : all.size());
		page.put("rows", rows);
		return page;
	}

	/** The rows of page pageNumber (from 1) of pageSize rows. */
	static <T> List<T> slice(Req r, List<T> all, int defaultSize) {
		int size = Math.max(1, r.num("pageSize", defaultSize));
		int number = Math.max(1, r.num("pageNumber", 1));
		long from = (long) (number - 1) * size;
		if (from >= all.size()) return new ArrayList<>();
		return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
	}

	/** Rows of a tab-separated seed file on the classpath root, keyed by the header line. */
	static List<Map<String, String>> tsv(String name) {
		List<Map<String, String>> rows = new ArrayList<>();
		InputStream in = StubServer.class.getResourceAsStream("/" + name);
		if (in == null) throw new IllegalStateException("seed file missing on the classpath: " + name);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String[] header = reader.readLine().split("\t", -1);
			for (String line; (line = reader.readLine()) != null; ) {
				if (line.trim().isEmpty()) continue;
				String[] cells = line.split("\t", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < header.length; i++) row.put(header[i], i < cells.length ? cells[i] : "");
				rows.add(row);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	/** A seed date (yyyy-MM-dd) in milliseconds; 0 when empty. */
	static long date(String day) {
		try {
			return day.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		writeJson(v, sb);
		return sb.toString();
	}

	private static void writeJson(Object v, StringBuilder sb) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sep);
				writeJson(String.valueOf(e.getKey()), sb);
				sb.append(':');
				writeJson(e.getValue(), sb);
				sep = ",";
			}
			sb.append('}');
		} else if (v instanceof Iterable) {
			sb.append('[');
			String sep = "";
			for (Object o : (Iterable<?>) v) {
				sb.append(sep);
				writeJson(o, sb);
				sep = ",";
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c == '\n') sb.append("\\n");
				else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			sb.append('"');
		}
	}
}
