/*
 * Stand-in for the app's backend servers: answers every request that BackendServer's proxy
 * front hands on. Endpoint answers come from stubs/backend/data/<dir>/<name>.json (or
 * <name>.json), keyed by the last two path segments; accounts, codes, likes, collections,
 * feedback and comments are computed from the request and kept in BackendState.
 * Activation always refuses. Images are placeholder PNGs under /stub-img/.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class BackendHandler implements HttpHandler {
	static final String IMG = "http://www.service.example/stub-img/";
	private final File dataDir;
	final BackendState state;

	BackendHandler(File dataDir) throws IOException {
		this.dataDir = dataDir;
		this.state = new BackendState(load("users"));
	}

	/**
	 * Requests being answered, and when the last one started or ended (for tests waiting on the app). Kept in the
	 * JVM's system properties so that every class loader that loads this class (test sandboxes) sees the same two.
	 */
	static final java.util.concurrent.atomic.AtomicInteger inFlight = (java.util.concurrent.atomic.AtomicInteger) System
			.getProperties().computeIfAbsent("backend.standin.inFlight", k -> new java.util.concurrent.atomic.AtomicInteger());
	static final java.util.concurrent.atomic.AtomicLong lastActivity = (java.util.concurrent.atomic.AtomicLong) System
			.getProperties().computeIfAbsent("backend.standin.lastActivity", k -> new java.util.concurrent.atomic.AtomicLong());

	@Override
	public void handle(HttpExchange ex) throws IOException {
		inFlight.incrementAndGet();
		lastActivity.set(System.nanoTime());
		try {
			serve(ex);
		} finally {
			lastActivity.set(System.nanoTime());
			inFlight.decrementAndGet();
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (path.startsWith("/stub-img/")) {
				send(ex, "image/png", png(path));
				return;
			}
			if (path.endsWith(".apk") || path.endsWith(".zip") || path.startsWith("/stub-file/")) {
				// 每个 .apk 都发送最小的有效 APK（game_1.apk）；数据目录 stub-file/ 下有同名文件（如插件 zip）时发送该文件，否则 4096 个零字节
				File file = new File(dataDir, "stub-file/" + (path.endsWith(".apk") ? "game_1.apk" : new File(path).getName()));
				send(ex, "application/octet-stream", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[4096]);
				return;
			}
			if (path.startsWith("/stub-sms/")) {
				String code = state.codeFor(path.substring(10));
				send(ex, "text/plain", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("/stub-page/")) {
				send(ex, "text/html; charset=UTF-8", ("<html><body><h3>" + path.substring(11)
						+ "</h3><p>本地服务页面</p></body></html>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> params = params(uri.getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"));
			String[] seg = path.split("/");
			String last = seg.length == 0 ? "" : seg[seg.length - 1];
			String name = last.contains(".") ? last.substring(0, last.lastIndexOf('.')) : last;
			String dir = seg.length >= 2 ? seg[seg.length - 2] : "";
			Object answer = answer(dir, name, params);
			System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " " + params.keySet());
			if (answer instanceof String) {
				// 回拨接口答 XML
				send(ex, "text/xml; charset=UTF-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(ex, "application/json; charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 500);
		}
	}

	/** The answer for one endpoint: computed where the app's reaction depends on the request, else the data file. */
	Object answer(String dir, String name, Map<String, String> p) throws IOException {
		Object computed = state.answer(dir, name, p, this);
		if (computed != null) {
			return computed;
		}
		JSONObject data = data(dir, name);
		if (data == null) {
			JSONObject ok = new JSONObject(true);
			ok.put("status", "Y");
			ok.put("info", "");
			return ok;
		}
		if (name.toLowerCase().contains("search")) {
			search(data, p);
		}
		if ("getGameDetailByGameId".equals(name)) {
			detailOf(data.getJSONObject("appInfo"), p.get("gid"));
		}
		page(data, p);
		return data;
	}

	/** 游戏详情：以列表里编号为 gid 的游戏的字段覆盖模板，详情随所问的游戏而变 */
	private void detailOf(JSONObject detail, String gid) throws IOException {
		if (detail == null || gid == null) {
			return;
		}
		for (String list : new String[] { "gamecollection", "gamesInCategory", "boutiqueAppCategoryDetail" }) {
			JSONObject d = data("ekGame", list);
			for (Object v : d == null ? java.util.Collections.emptySet() : d.values()) {
				if (!(v instanceof com.alibaba.fastjson.JSONArray)) {
					continue;
				}
				for (Object item : (com.alibaba.fastjson.JSONArray) v) {
					JSONObject game = (JSONObject) item;
					if (gid.equals(game.getString("C_ID"))) {
						detail.putAll(game);
						detail.put("ID", gid);
						return;
					}
				}
			}
		}
	}

	/** Endpoints (dir/name, or name) whose answer is the same file as another's, and that file. */
	private static final Map<String, String> SAME = Map.ofEntries(
			Map.entry("gamesInCategory", "ekGame/gamesInCategory"), Map.entry("game/search", "ekGame/gamesInCategory"),
			Map.entry("game/gameinfo", "ekGame/gameinfo"), Map.entry("game/advertinfo", "ekGame/advertinfo"),
			Map.entry("ekGame/searchApp", "ekGame/boutiqueAppCategoryDetail"),
			Map.entry("ekGame/searchH5", "ekGame/boutiqueH5CategoryDetail"),
			Map.entry("ekGame/searchStrategy", "ekGame/strategyInCategory"),
			Map.entry("index/appByKey", "ekGame/getPopularSearchesApp"), Map.entry("easybuy/advertInfo", "index/advertInfo"),
			Map.entry("easybuy/search", "easybuy/categoryDetail"), Map.entry("mcrapp/search", "mcrapp/collectionDetail"));

	/** A fresh copy of data/<dir>/<name>.json, or data/<name>.json, or null. */
	JSONObject data(String dir, String name) throws IOException {
		File f = new File(dataDir, SAME.getOrDefault(dir + "/" + name, dir + "/" + name) + ".json");
		if (!f.isFile()) {
			f = new File(dataDir, SAME.getOrDefault(name, name) + ".json");
		}
		if (!f.isFile()) {
			return null;
		}
		return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
	}

	private JSONArray load(String name) throws IOException {
		JSONObject o = data("", name);
		return o == null ? new JSONArray() : o.getJSONArray("list");
	}

	// 搜索：content 为关键字（名称包含），gid 为游戏编号
	private static void search(JSONObject data, Map<String, String> p) {
		String word = first(p, "content", "keyword", "key");
		String gid = p.get("gid");
		for (Map.Entry<String, Object> e : data.entrySet()) {
			if (!(e.getValue() instanceof JSONArray)) {
				continue;
			}
			JSONArray kept = new JSONArray();
			for (Object o : (JSONArray) e.getValue()) {
				if (!(o instanceof JSONObject)) {
					continue;
				}
				JSONObject item = (JSONObject) o;
				boolean ok = true;
				if (word != null && !word.isEmpty()) {
					String text = "" + item.get("C_NAME") + item.get("NAME") + item.get("C_TITLE") + item.get("C_GNAME") + item.get("GNAME");
					ok = text.contains(word);
				} else if (gid != null && !gid.isEmpty()) {
					ok = gid.equals(item.getString("C_GID")) || gid.equals(item.getString("GID")) || gid.equals(item.getString("C_ID"));
				}
				if (ok) {
					kept.add(item);
				}
			}
			e.setValue(kept);
		}
	}

	// 分页：页号从 1 开始，每页 pSize/pageSize 条（默认 20）
	static void page(JSONObject data, Map<String, String> p) {
		String pageText = first(p, "pageIndex", "pageindex", "pageNumber", "page");
		if (pageText == null) {
			return;
		}
		int page = Math.max(1, parse(pageText, 1));
		int size = Math.max(1, parse(first(p, "pSize", "pageSize", "psize"), 20));
		for (Map.Entry<String, Object> e : data.entrySet()) {
			if (e.getValue() instanceof JSONArray) {
				JSONArray all = (JSONArray) e.getValue();
				int from = Math.min(all.size(), (page - 1) * size);
				e.setValue(new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
			}
		}
	}

	static String first(Map<String, String> p, String... keys) {
		for (String k : keys) {
			if (p.get(k) != null) {
				return p.get(k);
			}
		}
		return null;
	}

	static int parse(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** Query and body parameters; a request carrying "sign" has its other values Base64-coded (except userhead). */
	static Map<String, String> params(String query, byte[] body, String contentType) {
		Map<String, String> p = new LinkedHashMap<>();
		form(query, p);
		String ct = contentType == null ? "" : contentType.toLowerCase();
		String text = new String(body, StandardCharsets.UTF_8);
		if (ct.startsWith("multipart/form-data") && ct.contains("boundary=")) {
			multipart(text, contentType.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), p);
		} else if (text.trim().startsWith("{")) {
			JSONObject o = JSON.parseObject(text);
			for (String k : o.keySet()) {
				p.put(k, o.getString(k));
			}
		} else {
			form(text, p);
		}
		if (p.containsKey("sign")) {
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!e.getKey().equals("sign") && !e.getKey().equals("userhead")) {
					try {
						e.setValue(new String(Base64.getMimeDecoder().decode(e.getValue()), StandardCharsets.UTF_8));
					} catch (IllegalArgumentException ignored) {
						// 非 Base64 的值原样保留
					}
				}
			}
		}
		return p;
	}

	private static void form(String text, Map<String, String> p) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void multipart(String text, String boundary, Map<String, String> p) {
		for (String part : text.split("--" + boundary)) {
			int nameAt = part.indexOf("name=\"");
			int bodyAt = part.indexOf("\r\n\r\n");
			if (nameAt < 0 || bodyAt < 0) {
				continue;
			}
			String key = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String value = part.substring(bodyAt + 4);
			p.put(key, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
		}
	}

	/** A plain placeholder PNG, its colour taken from the name. */
	static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
		for (int y = 0; y < 96; y++) {
			for (int x = 0; x < 96; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		send(ex, type, bytes, 200);
	}

	private static void send(HttpExchange ex, String type, byte[] bytes, int code) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
