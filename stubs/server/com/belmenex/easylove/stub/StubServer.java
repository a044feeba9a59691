/*
 * Stands in for the app's server (AppConstants.serverBaseUrl), which can't be had: an HTTP server
 * on 127.0.0.1 that answers the JSON the app POSTs ({"operation":{"module","action"},"param",
 * "token","pager"} -> {"response":{"code","message"},"data","pager"}) from StubStore, takes the
 * multipart picture upload of upload/FileUploader, serves the stored pictures (/files/) and the
 * upgrade APK (/apk/, the app's own package as the build packs it, resumable with a Range header
 * as net/DownloadTask asks), the bank-card pay page (/pay/, AppConstants.yibaoPayUrl; a billing
 * stand-in that answers unpaid), and runs the chat server (ChatServer) the config names.
 *
 * Standalone: java com.belmenex.easylove.stub.StubServer [port [chatPort]] (0 = any free port).
 */
package com.belmenex.easylove.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
	/** The chat domain the app's settings give (AppConstants.xmppDomain). */
	public static final String CHAT_DOMAIN = "wdomain";

	final HttpServer http;
	final ChatServer chat;
	final StubStore store;
	int apkVersion;
	boolean apkMandatory;
	String apkDesc;
	byte[] apk;

	/** port and chatPort 0 take any free port. */
	public StubServer(int port, int chatPort) throws IOException, JSONException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		chat = new ChatServer(CHAT_DOMAIN, chatPort);
		store = new StubStore(this);
		publishApk(1, false, "");
	}

	public StubServer start() throws Exception {
		chat.start();
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
		chat.stop();
	}

	/** What the app's AppConstants.serverBaseUrl is set to. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public int getChatPort() {
		return chat.getPort();
	}

	public StubStore getStore() {
		return store;
	}

	/**
	 * Holds a new APK release: report_info_auto/manual offer it to apps of a lower version code.
	 * Its bytes are the app's own package as the build packs it (the APK that aapt writes and the
	 * device reads), read anew. The one held at start is version 1, the app's own, so no upgrade is
	 * offered.
	 */
	public synchronized void publishApk(int versionCode, boolean mandatory, String desc) throws IOException {
		apkVersion = versionCode;
		apkMandatory = mandatory;
		apkDesc = desc;
		Properties build = new Properties();
		try (InputStream in = StubServer.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			build.load(in);
		}
		apk = Files.readAllBytes(Paths.get(build.getProperty("android_resource_apk")));
	}

	synchronized byte[] apk() {
		return apk;
	}

	/** The appinfo block UpgradeParser reads. */
	synchronized JSONObject apkInfo() throws JSONException {
		return new JSONObject().put("app_version_code", apkVersion).put("is_mandatory_upgrade", apkMandatory)
				.put("app_version_desc", apkDesc).put("upgrade_url", getBaseUrl() + "/apk/easylove_" + apkVersion + ".apk");
	}

	void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				byte[] picture = path.matches("/files/\\d+\\.\\w+") ? store.fileBytes(Long.parseLong(path.replaceAll("\\D", ""))) : null;
				send(exchange, picture != null ? 200 : 404, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg", picture);
			} else if (path.startsWith("/apk/")) {
				sendApk(exchange);
			} else if (path.startsWith("/pay/")) {
				send(exchange, 200, "text/html; charset=utf-8", store.payPage(exchange.getRequestURI().getRawQuery()));
			} else {
				send(exchange, 200, "application/json; charset=utf-8", api(exchange.getRequestHeaders().getFirst("Content-Type"), body)
						.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One API call: the envelope around StubStore.call. */
	JSONObject api(String contentType, byte[] body) {
		JSONObject reply = new JSONObject();
		int code = 0;
		String message = "成功";
		try {
			ByteArrayOutputStream upload = new ByteArrayOutputStream();
			JSONObject root = contentType != null && contentType.startsWith("multipart/form-data")
					? readForm(contentType, body, upload)
					: new JSONObject(new String(body, StandardCharsets.UTF_8));
			reply.put("data", store.call(root, upload.toByteArray(), reply));
		} catch (StubStore.Failure e) {
			code = e.code;
			message = e.getMessage();
		} catch (JSONException e) {
			code = StubStore.BAD_REQUEST;
			message = "请求缺少字段或格式错误: " + e.getMessage();
		} catch (Exception e) {
			code = 9;
			message = "服务器错误: " + e;
		}
		try {
			if (code != 0) {
				reply.remove("pager");
			}
			return reply.put("response", new JSONObject().put("code", code).put("message", message));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the form upload/FileUploader posts: its text fields (module, action, user_id,
	 * file_type, name, ext_name...) and, into file, the bytes of the part that has a filename.
	 * Gives them as the request JSON UploadPictureRequest.toJson describes.
	 */
	static JSONObject readForm(String contentType, byte[] body, ByteArrayOutputStream file) throws JSONException, IOException {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		JSONObject form = new JSONObject();
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (split < 0 || !name.find() || name.start() > split) {
				continue;
			}
			String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (part.substring(0, split).contains("filename=")) {
				file.write(value.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		JSONObject param = new JSONObject();
		param.put("user", new JSONObject().put("user_id", form.getString("user_id")));
		param.put("picture", StubStore.pick(form, new String[] { "file_type", "name", "ext_name" }));
		JSONObject operation = new JSONObject().put("module", form.getString("module")).put("action", form.getString("action"));
		return new JSONObject().put("operation", operation).put("param", param);
	}

	/** The APK, from the offset of a "Range: bytes=N-" header if there is one. */
	void sendApk(HttpExchange exchange) throws IOException {
		byte[] apk = apk();
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
		if (from >= apk.length && from > 0) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
			send(exchange, 416, "text/plain", null);
			return;
		}
		if (range != null) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
		}
		send(exchange, range != null ? 206 : 200, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8022,
				args.length > 1 ? Integer.parseInt(args[1]) : 5222).start();
		System.out.println("stub server: " + server.getBaseUrl() + "  chat (XMPP, domain " + CHAT_DOMAIN + "): 127.0.0.1:"
				+ server.getChatPort());
	}
}
