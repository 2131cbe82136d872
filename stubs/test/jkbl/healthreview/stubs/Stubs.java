/*
 * Starts three loopback HTTP servers on ephemeral ports, seeded from stubs/data.json read relative
 * to the working directory, and points the BaseUrl fields at them; each request is answered under
 * that server's lock from its form-encoded body, and an exception while building the reply gives
 * an empty 404.
 */
package jkbl.healthreview.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;

/**
 * 启动全部替身服务器（内容与用户服务器、手机账户与呼叫服务器、充值服务器），
 * 均在127.0.0.1的临时端口上，并把BaseUrl指向它们。启动项与测试共用。
 */
public class Stubs {
	public final ContentServer content;
	public final PhoneServer phone;
	public final PayServer pay;

	public Stubs() throws Exception {
		String data = new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8);
		content = new ContentServer(data);
		phone = new PhoneServer(data, content.base() + "upload");
		pay = new PayServer(phone);
		BaseUrl.SERVER = content.base() + "mobile/";
		BaseUrl.IMGSERVER = content.base() + "upload";
		BaseUrl.PHONESERVER = phone.base();
		BaseUrl.PHONESERVER8899 = phone.base8899();
		BaseUrl.PAYSERVER = pay.base();
	}

	public void stop() {
		content.stop();
		phone.stop();
		pay.stop();
	}

	/** 一个环回地址上的HTTP服务器，按路径最后一段分派 */
	static abstract class Server {
		final HttpServer http;

		Server() throws IOException {
			http = start();
		}

		HttpServer start() throws IOException {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			s.createContext("/", ex -> serve(s, ex));
			s.start();
			return s;
		}

		String base() {
			return base(http);
		}

		static String base(HttpServer s) {
			return "http://127.0.0.1:" + s.getAddress().getPort() + "/";
		}

		void stop() {
			http.stop(0);
		}

		void serve(HttpServer s, HttpExchange ex) throws IOException {
			byte[] body;
			String type = "application/json; charset=utf-8";
			String path = ex.getRequestURI().getPath();
			try {
				if (path.startsWith("/upload/")) {
					body = Files.readAllBytes(Paths.get("stubs/img", path.substring(8)));
					type = "image/png";
				} else {
					String name = path.substring(path.lastIndexOf('/') + 1);
					String reply;
					synchronized (this) {
						reply = answer(s, name, form(ex.getRequestBody()));
					}
					body = reply.getBytes(StandardCharsets.UTF_8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}

		/** 请求的回答；空串即空回复 */
		abstract String answer(HttpServer s, String name, Map<String, String> form) throws Exception;

		static Map<String, String> form(InputStream in) throws IOException {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			Map<String, String> form = new HashMap<>();
			for (String pair : buf.toString("UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			return form;
		}
	}
}
