// Stand-in for the game server, which is not rebuilt here: a small HTTP server on this machine's
// loopback that answers the two requests the plugins make (form-encoded posts, JSON answers).
//   /login  the access-token check: status "ok" with common.uid and ext when suid and qp_sign
//           are given, else status "fail" with data.error_no and data.error.
//   /order  a new order: status "ok" with data.order_id and data.channel_product_id when money,
//           product_id, user_id, game_user_id and game_server_id are given, else status "fail".
// Tests and the README's start run it on the port of the developer info's login_url.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private static HttpServer sServer = null;
	private static final AtomicLong sOrders = new AtomicLong();

	/** Starts the server once on 127.0.0.1:port. */
	public static synchronized void start(int port) throws IOException {
		if (sServer != null) return;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/login", new Handler() {
			@Override
			JSONObject answer(Map<String, String> form) throws JSONException {
				if (!given(form, "suid", "qp_sign")) return fail(1001, "suid and qp_sign are required");
				return new JSONObject().put("status", "ok")
						.put("common", new JSONObject().put("uid", form.get("channel") + "_" + form.get("suid")))
						.put("ext", new JSONObject().put("token", UUID.randomUUID().toString()).toString());
			}
		});
		server.createContext("/order", new Handler() {
			@Override
			JSONObject answer(Map<String, String> form) throws JSONException {
				if (!given(form, "money", "product_id", "user_id", "game_user_id", "game_server_id")) {
					return fail(2001, "money, product_id, user_id, game_user_id and game_server_id are required");
				}
				String orderId = System.currentTimeMillis() + String.format("%06d", sOrders.incrementAndGet());
				return new JSONObject().put("status", "ok").put("data", new JSONObject()
						.put("order_id", orderId)
						.put("channel_product_id", form.get("plugin_id") + "_" + form.get("product_id")));
			}
		});
		server.start();
		sServer = server;
	}

	private static boolean given(Map<String, String> form, String... keys) {
		for (String key : keys) {
			String value = form.get(key);
			if (value == null || value.isEmpty()) return false;
		}
		return true;
	}

	private static JSONObject fail(int errorNo, String error) throws JSONException {
		return new JSONObject().put("status", "fail")
				.put("data", new JSONObject().put("error_no", String.valueOf(errorNo)).put("error", error));
	}

	private abstract static class Handler implements HttpHandler {
		abstract JSONObject answer(Map<String, String> form) throws JSONException;

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			Map<String, String> form = new HashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			byte[] out;
			try {
				out = answer(form).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		}
	}
}
