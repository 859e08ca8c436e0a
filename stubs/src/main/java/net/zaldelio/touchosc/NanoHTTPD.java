/*
 * Stand-in for the small embedded HTTP server that LayoutServer extends: only the members that
 * LayoutServer and TouchOSCEditor call. The HTTP work is handed to the JDK's HttpServer; every
 * request goes to serve(), whose Response is sent back as it is.
 */
package net.zaldelio.touchosc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class NanoHTTPD {

	public static class Response {
		public String status, mimeType;
		public byte[] data;
		public Properties header = new Properties();

		public Response(String status, String mimeType, String text) {
			this.status = status;
			this.mimeType = mimeType;
			this.data = text.getBytes(StandardCharsets.UTF_8);
		}

		public void addHeader(String name, String value) {
			header.put(name, value);
		}
	}

	private final HttpServer server;

	/** Starts serving on the given port at once. */
	public NanoHTTPD(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public abstract Response serve(String uri, String method, Properties header, Properties parms);

	public void stopServer() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Properties header = new Properties();
		for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
			header.put(e.getKey().toLowerCase(), String.join(",", e.getValue()));
		}
		Properties parms = new Properties();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				parms.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		Response r = serve(exchange.getRequestURI().getPath(), exchange.getRequestMethod(), header, parms);
		exchange.getResponseHeaders().set("Content-Type", r.mimeType);
		for (String name : r.header.stringPropertyNames()) {
			exchange.getResponseHeaders().set(name, r.header.getProperty(name));
		}
		exchange.sendResponseHeaders(Integer.parseInt(r.status.split(" ")[0]), r.data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(r.data);
		}
	}
}
