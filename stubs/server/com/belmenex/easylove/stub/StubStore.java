/*
 * Stands in for the app's server side: the in-memory store (users, pictures, dates with their
 * applies and thumbs up, articles, and what the app reports) and the work of each action in
 * net/ApiMethod. The keys are the ones the app's requests (api/request/*Request.toJson) write and
 * its parsers (api/request, model) read.
 */
package com.belmenex.easylove.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubStore {
	/** A reply with a non-zero response code. */
	static class Failure extends Exception {
		final int code;

		Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static final int UNKNOWN_ACTION = 1, BAD_REQUEST = 2, WRONG_PASSWORD = 3, NOT_FOUND = 4, REFUSED = 5;

	/** Profile keys a user sets (user_addnew, user_update_base, user_update_love_prf, location_save). */
	static final String[] PROFILE = { "nickname", "gender", "birthday", "age", "province", "city", "county", "address",
			"latitude", "longitude", "salary", "salary_fm", "salary_to", "apartment", "diploma", "height", "weight",
			"marriage", "vehicle", "personality", "hobby", "heart_words", "qq_no", "weixin_no", "tele_no",
			"dating_target", "dating_advantage", "marriage_attitude", "dating_attitude", "acc_lng_distance",
			"acc_sex_bef_marriage" };
	static final String[] BRIEF = { "user_id", "login_name", "nickname", "gender", "age", "birthday", "province", "city",
			"height", "weight", "heart_words" };
	static final String[] OTHERS_HIDDEN = { "login_plain_pwd", "openfire_plain_pwd", "token_code", "device_no",
			"county", "address", "latitude", "longitude" };
	static final String[] DATING = { "dating_time", "subject", "dating_gender", "province", "city", "address",
			"payment", "content" };
	static final String[] FILE = { "file_id", "user_id", "file_type", "name", "url", "url_thum" };
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	final StubServer server;
	final Map<String, JSONObject> users = new LinkedHashMap<>();
	final Map<String, String> devices = new HashMap<>();
	final Map<Long, JSONObject> files = new LinkedHashMap<>();
	final Map<Long, byte[]> fileData = new HashMap<>();
	final Map<Long, JSONObject> datings = new LinkedHashMap<>();
	final Map<Long, List<JSONObject>> applies = new HashMap<>();
	final Map<Long, Set<String>> ups = new HashMap<>();
	final List<JSONObject> articles = new ArrayList<>();
	final Map<String, Integer> luckSeqs = new HashMap<>();
	final Map<String, List<JSONObject>> records = new LinkedHashMap<>();
	final Random random = new Random();
	long lastId;

	StubStore(StubServer server) throws JSONException {
		this.server = server;
		String[][] seeds = { { "初次约会穿什么", "简单干净最重要。|第一次见面，整洁的衣着比名牌更能打动对方。", "ff9999", "png" },
				{ "如何开始聊天", "从共同爱好聊起。|问一个对方愿意回答的问题，比夸奖更能让对话继续。", "99cc99", "png" },
				{ "约会地点怎么选", "安静、方便、有退路。|咖啡馆和公园都比电影院更适合第一次见面。", "9999ff", "gif" } };
		for (String[] seed : seeds) {
			JSONObject article = new JSONObject();
			article.put("article_id", ++lastId);
			article.put("title", seed[0]);
			article.put("author", "小编");
			article.put("content", seed[1]);
			article.put("split_char", "|");
			article.put("lvl", 1);
			article.put("status", 1);
			article.put("up_num", 0);
			article.put("created_time", now());
			article.put("last_modified_time", now());
			article.put("arti_pict", addFile(0, "all", "article" + lastId + "." + seed[3], image(seed[2], seed[3]), seed[3]));
			articles.add(article);
		}
	}

	/** The records of one action ("feedback_addnew", "location_save"...): what the app sent, oldest first. */
	public synchronized List<JSONObject> records(String action) {
		return new ArrayList<>(records.getOrDefault(action, new ArrayList<>()));
	}

	/** A stored user by login name, or null. */
	public synchronized JSONObject user(String loginName) {
		return users.get(bare(loginName));
	}

	/** A stored user as its owner is told of it (with main_pict and albums), or null. */
	public synchronized JSONObject ownView(String loginName) throws JSONException {
		return users.containsKey(bare(loginName)) ? view(users.get(bare(loginName)), true, true) : null;
	}

	/** The stored dates as the app reads them (counts, applies), each with whether it is closed, oldest first. */
	public synchronized List<JSONObject> datings() throws JSONException {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject d : datings.values()) {
			all.add(view(d).put("closed", d.optBoolean("closed")));
		}
		return all;
	}

	/** Runs one request (the app's JSON: operation, param, pager) and returns the reply's data; a pager goes into reply. */
	synchronized JSONObject call(JSONObject root, byte[] upload, JSONObject reply) throws Exception {
		JSONObject operation = root.getJSONObject("operation");
		String action = operation.getString("module") + "/" + operation.getString("action");
		JSONObject p = root.optJSONObject("param") != null ? root.optJSONObject("param") : new JSONObject();
		JSONObject pager = root.optJSONObject("pager");
		JSONObject data = new JSONObject();
		switch (action) {
		case "config/config_get": data.put("config", config()); break;
		case "user/user_addnew": data.put("user", addUser(p)); break;
		case "user/user_login": data.put("user", login(p.getJSONObject("user"), device(p))); break;
		case "user/user_allinfo_get_by_dvcno":
			String login = devices.get(device(p));
			if (login != null) data.put("user", view(users.get(login), true, true));
			break;
		case "user/user_allinfo_get_by_login_name": data.put("user", view(user(p), true, false)); break;
		case "user/user_briefinfo_get_by_login_name": data.put("user", view(user(p), false, false)); break;
		case "user/user_brief_arr_get_by_login_name_arr":
			JSONArray names = p.getJSONArray("login_names"), found = new JSONArray();
			for (int i = 0; i < names.length(); i++) {
				JSONObject u = users.get(bare(names.getString(i)));
				if (u != null) found.put(view(u, false, false));
			}
			data.put("users", found);
			break;
		case "user/user_search": case "user/user_first_search":
			page(search(p, action.endsWith("first_search")), pager, data, "users", reply, "rec_seq");
			break;
		case "user/user_update_base": case "user/user_update_love_prf":
			JSONObject in = p.getJSONObject("user");
			copy(in, userById(in.getLong("user_id")), PROFILE);
			break;
		case "user/user_chgpwd": changePassword(p.getJSONObject("user")); break;
		case "picture/file_user_pict_addnew": data.put("file", upload(p, upload)); break;
		case "file/file_delete": deleteFile(p.getJSONObject("file").getLong("file_id")); break;
		case "dating/dating_addnew": data.put("dating", addDating(p)); break;
		case "dating/dating_base_update": copy(p.getJSONObject("dating"), ownDating(p), DATING); break;
		case "dating/dating_delete": datings.remove(ownDating(p).getLong("dating_id")); break;
		case "dating/dating_close": ownDating(p).put("closed", true); break;
		case "dating/dating_get_mine_by_login_name": page(datings(p, null), pager, data, "datings", reply, "dating_id"); break;
		case "dating/dating_get_all": page(datings(null, null), pager, data, "datings", reply, "dating_id"); break;
		case "dating/dating_get_search": page(datings(null, p.getJSONObject("search")), pager, data, "datings", reply, "dating_id"); break;
		case "dating/dating_get_by_dating_id": data.put("dating", view(dating(p.getJSONObject("dating")))); break;
		case "dating/dating_apply_save": apply(p.getJSONObject("dating_apply"), true); break;
		case "dating/dating_apply_delete": apply(p.getJSONObject("dating_apply"), false); break;
		case "dating/dating_up_save": thumbUp(p.getJSONObject("dating_up")); break;
		case "article/article_get": page(new ArrayList<>(articles), pager, data, "articles", reply); break;
		case "feedback/feedback_addnew": record("feedback_addnew", p.getJSONObject("feedback"), "login_name", null); break;
		case "complain/complain_addnew": record("complain_addnew", p.getJSONObject("complain"), "login_name_fm", "login_name_to"); break;
		case "answer/answer_addnew": record("answer_addnew", p.getJSONObject("answer"), "login_name_fm", "login_name_to"); break;
		case "sendgift/sendgift_addnew": sendGift(p.getJSONObject("sendgift")); break;
		case "luck/luck_new": data.put("luck", newLuck(p)); break;
		case "luck/luck_save": data.put("luck", saveLuck(p.getJSONObject("luck"))); break;
		case "location/location_save": saveLocation(p.getJSONObject("location")); break;
		case "report/report_info_auto": case "report/report_info_manual":
			record(operation.getString("action"), p, null, null);
			JSONObject apk = server.apkInfo();
			if (p.getJSONObject("appinfo").optInt("app_version_code") < apk.getInt("app_version_code")) data.put("appinfo", apk);
			break;
		case "report/report_app_run": record("report_app_run", p.getJSONObject("app_life"), null, null); break;
		case "payment/wx_prepayid_get": data.put("payment", prepay(p.getJSONObject("payment"))); break;
		default: throw new Failure(UNKNOWN_ACTION, "未知的操作: " + action);
		}
		return data;
	}

	JSONObject config() throws JSONException {
		JSONObject config = new JSONObject();
		config.put("openfire_domain", server.chat.domain);
		config.put("openfire_ip", "127.0.0.1");
		config.put("openfire_port", server.chat.getPort());
		config.put("is_show_dist", true);
		config.put("url_path_1", server.getBaseUrl());
		config.put("url_path_2", server.getBaseUrl() + "/files/");
		config.put("url_path_3", server.getBaseUrl() + "/apk/");
		config.put("slogan", new JSONObject().put("slogan", "遇见对的人，从这里开始"));
		// Whom each side can chat with: the newest users of the other gender.
		JSONArray forFemale = new JSONArray(), forMale = new JSONArray();
		List<JSONObject> newest = new ArrayList<>(users.values());
		for (int i = newest.size() - 1; i >= 0; i--) {
			JSONArray list = newest.get(i).optInt("gender") == 0 ? forFemale : forMale;
			if (list.length() < 10) list.put(newest.get(i).getString("login_name"));
		}
		config.put("chat_usrs_4_female", forFemale);
		config.put("chat_usrs_4_male", forMale);
		config.put("price_member_list", new JSONArray().put(3000).put(5000).put(10000));
		config.put("price_vip_list", new JSONArray().put(8000).put(15000).put(20000));
		return config;
	}

	// ---- users

	JSONObject addUser(JSONObject p) throws Exception {
		JSONObject in = p.getJSONObject("user");
		JSONObject u = new JSONObject();
		long id = ++lastId;
		String login = String.valueOf(10000 + id);
		u.put("user_id", id);
		u.put("login_name", login);
		u.put("login_plain_pwd", String.format("%06d", random.nextInt(1000000)));
		u.put("openfire_plain_pwd", UUID.randomUUID().toString().substring(0, 8));
		u.put("token_code", UUID.randomUUID().toString().replace("-", ""));
		u.put("coin_qty", 0);
		u.put("is_chat", false);
		u.put("is_see_qq", false);
		u.put("is_reminder_pay", false);
		u.put("is_register", in.optBoolean("is_register"));
		u.put("created_time", now());
		copy(in, u, PROFILE);
		server.chat.addAccount(login, u.getString("openfire_plain_pwd"));
		users.put(login, u);
		bind(device(p), login);
		return view(u, true, true);
	}

	JSONObject login(JSONObject in, String device) throws Failure, JSONException {
		JSONObject u = user(in);
		if (!md5(u.getString("login_plain_pwd")).equalsIgnoreCase(in.getString("login_encrypted_pwd"))) {
			throw new Failure(WRONG_PASSWORD, "密码错误");
		}
		bind(device, u.getString("login_name"));
		return view(u, true, true);
	}

	void changePassword(JSONObject in) throws Failure, JSONException {
		JSONObject u = user(in);
		if (!u.getString("login_plain_pwd").equals(in.getString("login_plain_pwd"))) {
			throw new Failure(WRONG_PASSWORD, "原密码错误");
		}
		String password = in.getString("login_new_plain_pwd");
		if (password.isEmpty() || !md5(password).equalsIgnoreCase(in.optString("login_new_encrypted_pwd", md5(password)))) {
			throw new Failure(BAD_REQUEST, "新密码无效");
		}
		u.put("login_plain_pwd", password);
	}

	/** Users other than the searcher (and of the other gender) that pass the search's filters. */
	List<JSONObject> search(JSONObject p, boolean nearestFirst) throws Failure, JSONException {
		long meId = p.getJSONObject("user").optLong("user_id");
		JSONObject me = meId != 0 ? userById(meId) : null;
		JSONObject s = p.getJSONObject("search");
		JSONObject location = s.optJSONObject("location") != null ? s.optJSONObject("location") : new JSONObject();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject u : users.values()) {
			int km = me != null ? distance(me, u) : -1;
			if (u == me || me != null && u.optInt("gender") == me.optInt("gender")
					|| !in(age(u), s.optJSONObject("age_range")) || !in(u.optInt("height"), s.optJSONObject("height_range"))
					|| !in(salary(u), s.optJSONObject("salary_range")) || km >= 0 && !in(km, s.optJSONObject("distance_range"))
					|| !matches(location.optString("province"), u.optString("province"))
					|| !matches(location.optString("city"), u.optString("city"))) {
				continue;
			}
			JSONObject v = view(u, false, false);
			v.put("distance", Math.max(km, 0));
			// The list runs by rec_seq, highest first (nearest, then newest, for the first search), so a
			// pager cursor stays on its user while new ones join.
			long id = u.getLong("user_id"), near = Integer.MAX_VALUE - (km >= 0 ? km : Integer.MAX_VALUE);
			v.put("rec_seq", nearestFirst ? near << 32 | id : id);
			found.add(v);
		}
		found.sort(Comparator.comparingLong(v -> -v.optLong("rec_seq")));
		return found;
	}

	void saveLocation(JSONObject in) throws Failure, JSONException {
		copy(in, userById(in.getLong("user_id")), new String[] { "province", "city", "county", "address", "latitude", "longitude" });
		record("location_save", in, null, null);
	}

	/** A user as others see it (brief or full), or as its owner sees it (with passwords and token). */
	JSONObject view(JSONObject u, boolean full, boolean own) throws JSONException {
		JSONObject v = full ? new JSONObject(u.toString()) : pick(u, BRIEF);
		if (!own) {
			for (String key : OTHERS_HIDDEN) {
				v.remove(key);
			}
		}
		int age = age(u);
		if (age >= 0) v.put("age", age);
		long id = u.getLong("user_id");
		JSONArray albums = new JSONArray();
		for (JSONObject f : files.values()) {
			if (f.getLong("user_id") == id && "album".equals(f.getString("file_type"))) albums.put(pick(f, FILE));
			if (f.getLong("user_id") == id && "main_pict".equals(f.getString("file_type"))) v.put("main_pict", pick(f, FILE));
		}
		if (full) v.put("albums", albums);
		return v;
	}

	// ---- pictures

	JSONObject upload(JSONObject p, byte[] bytes) throws Failure, JSONException {
		JSONObject u = userById(p.getJSONObject("user").getLong("user_id"));
		JSONObject picture = p.getJSONObject("picture");
		String type = picture.getString("file_type");
		if (bytes == null || bytes.length == 0) throw new Failure(BAD_REQUEST, "没有上传图片数据");
		if (!type.equals("main_pict") && !type.equals("album")) throw new Failure(BAD_REQUEST, "图片类型无效: " + type);
		String name = picture.optString("name", "picture.jpg");
		return addFile(u.getLong("user_id"), type, name.substring(name.lastIndexOf('/') + 1), bytes, "jpg");
	}

	JSONObject addFile(long userId, String type, String name, byte[] bytes, String extension) throws JSONException {
		long id = ++lastId;
		String url = server.getBaseUrl() + "/files/" + id + "." + extension;
		JSONObject f = new JSONObject().put("file_id", id).put("user_id", userId).put("file_type", type)
				.put("name", name).put("url", url).put("url_thum", url).put("created_time", now());
		files.put(id, f);
		fileData.put(id, bytes);
		return pick(f, FILE);
	}

	void deleteFile(long id) throws Failure {
		if (files.remove(id) == null) throw new Failure(NOT_FOUND, "文件不存在: " + id);
		fileData.remove(id);
	}

	/** The bytes of a stored picture, or null. */
	synchronized byte[] fileBytes(long id) {
		return fileData.get(id);
	}

	// ---- dates

	JSONObject addDating(JSONObject p) throws Failure, JSONException {
		JSONObject u = user(p);
		JSONObject in = p.getJSONObject("dating");
		in.getString("subject");
		JSONObject d = new JSONObject().put("dating_id", ++lastId).put("login_name", u.getString("login_name"))
				.put("created_time", now());
		copy(in, d, DATING);
		datings.put(d.getLong("dating_id"), d);
		applies.put(d.getLong("dating_id"), new ArrayList<>());
		ups.put(d.getLong("dating_id"), new LinkedHashSet<>());
		return view(d);
	}

	JSONObject dating(JSONObject in) throws Failure, JSONException {
		JSONObject d = datings.get(in.getLong("dating_id"));
		if (d == null) throw new Failure(NOT_FOUND, "约会不存在: " + in.getLong("dating_id"));
		return d;
	}

	/** The date the request names, when the user it names published it. */
	JSONObject ownDating(JSONObject p) throws Failure, JSONException {
		JSONObject d = dating(p.getJSONObject("dating"));
		if (!d.getString("login_name").equals(user(p).getString("login_name"))) throw new Failure(REFUSED, "只能修改自己发布的约会");
		return d;
	}

	/** Dates newest first: the ones the user in p published, or the open ones passing the search (all open ones for none). */
	List<JSONObject> datings(JSONObject p, JSONObject search) throws Failure, JSONException {
		String owner = p != null ? user(p).getString("login_name") : null;
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject d : datings.values()) {
			if (owner != null ? owner.equals(d.getString("login_name")) : !d.optBoolean("closed") && passes(d, search)) {
				found.add(0, view(d));
			}
		}
		return found;
	}

	boolean passes(JSONObject d, JSONObject search) {
		if (search == null) return true;
		String keyword = search.optString("keyword").trim();
		int gender = search.optInt("dating_gender", -1);
		JSONObject location = search.optJSONObject("location") != null ? search.optJSONObject("location") : new JSONObject();
		return (keyword.isEmpty() || (d.optString("subject") + d.optString("content") + d.optString("address")).contains(keyword))
				&& (gender == -1 || d.optInt("dating_gender") == gender)
				&& matches(location.optString("province"), d.optString("province"))
				&& matches(location.optString("city"), d.optString("city"));
	}

	void apply(JSONObject in, boolean save) throws Failure, JSONException {
		JSONObject d = dating(in);
		String login = user(in).getString("login_name");
		List<JSONObject> list = applies.get(d.getLong("dating_id"));
		JSONObject mine = null;
		for (JSONObject a : list) {
			if (a.getString("login_name").equals(login)) mine = a;
		}
		if (!save) {
			if (mine == null) throw new Failure(NOT_FOUND, "没有报名这个约会");
			list.remove(mine);
		} else if (d.optBoolean("closed")) {
			throw new Failure(REFUSED, "约会已关闭");
		} else if (login.equals(d.getString("login_name"))) {
			throw new Failure(REFUSED, "不能报名自己发布的约会");
		} else if (mine != null) {
			throw new Failure(REFUSED, "已经报名了");
		} else {
			list.add(new JSONObject().put("apply_id", ++lastId).put("login_name", login)
					.put("comments", in.optString("comments")).put("apply_time", in.optString("apply_time", now())));
		}
	}

	void thumbUp(JSONObject in) throws Failure, JSONException {
		JSONObject d = dating(in);
		if (!ups.get(d.getLong("dating_id")).add(user(in).getString("login_name"))) throw new Failure(REFUSED, "已经赞过了");
	}

	/** A date with its publisher, counts and applies, as DatingParser reads it. */
	JSONObject view(JSONObject d) throws JSONException {
		long id = d.getLong("dating_id");
		JSONObject v = pick(d, DATING).put("dating_id", id).put("up_num", ups.get(id).size())
				.put("apply_num", applies.get(id).size());
		JSONObject owner = users.get(d.getString("login_name"));
		if (owner != null) v.put("user", view(owner, false, false));
		JSONArray list = new JSONArray();
		for (JSONObject a : applies.get(id)) {
			JSONObject applicant = users.get(a.getString("login_name"));
			JSONObject av = pick(a, new String[] { "apply_id", "comments", "apply_time" });
			list.put(applicant != null ? av.put("user", view(applicant, false, false)) : av);
		}
		return v.put("dating_applys", list);
	}

	// ---- gifts, luck, payment, records

	void sendGift(JSONObject in) throws Failure, JSONException {
		JSONObject from = users.get(bare(in.getString("login_name_fm"))), to = users.get(bare(in.getString("login_name_to")));
		if (from == null || to == null) throw new Failure(NOT_FOUND, "用户不存在");
		int coins = in.getInt("coin_qty");
		if (coins < 0 || from.optInt("coin_qty") < coins) throw new Failure(REFUSED, "金币不足");
		from.put("coin_qty", from.optInt("coin_qty") - coins);
		to.put("coin_qty", to.optInt("coin_qty") + coins);
		record("sendgift_addnew", in, null, null);
	}

	/** A new draw: which of the chat screen's two flowers wins (request keys as luck_save's, under luck or user). */
	JSONObject newLuck(JSONObject p) throws Failure, JSONException {
		String login = user(p.has("luck") ? p.getJSONObject("luck") : p.getJSONObject("user")).getString("login_name");
		luckSeqs.put(login, 1 + random.nextInt(2));
		return new JSONObject().put("correct_seq", luckSeqs.get(login));
	}

	/** Settles a draw: base_qty coins staked, win_qty coins won; answers the new balance. */
	JSONObject saveLuck(JSONObject in) throws Failure, JSONException {
		JSONObject u = user(in);
		int stake = in.getInt("base_qty"), win = in.getInt("win_qty");
		if (stake < 0 || win < 0 || u.optInt("coin_qty") < stake) throw new Failure(REFUSED, "金币不足");
		u.put("coin_qty", u.optInt("coin_qty") - stake + win);
		record("luck_save", in, null, null);
		return new JSONObject().put("coin_qty", u.optInt("coin_qty"));
	}

	/** Billing stand-in: keeps the order as unpaid and answers no prepay id. Nothing is ever marked paid. */
	JSONObject prepay(JSONObject in) throws Failure, JSONException {
		user(new JSONObject().put("login_name", in.getString("loginname")));
		in.getString("out_trade_no");
		record("wx_prepayid_get", new JSONObject(in.toString()).put("trade_state", "NOTPAY"), null, null);
		return new JSONObject().put("prepay_id", "").put("sign", "").put("nonce_str", "").put("timestamp", "")
				.put("partnerId", "").put("packageValue", "").put("trade_state", "NOTPAY");
	}

	/** Billing stand-in for the bank-card pay page: keeps the order its query gives as unpaid and shows so. */
	synchronized byte[] payPage(String query) {
		JSONObject in = new JSONObject();
		String answer;
		try {
			for (String pair : query != null ? query.split("&") : new String[0]) {
				int eq = pair.indexOf('=');
				if (eq > 0) in.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			record("app_yibao_mobile", in.put("trade_state", "NOTPAY"), "login_name", null);
			answer = in.optString("product_name") + " " + in.optInt("pay_amount") / 100f + "元: 未支付";
		} catch (Failure | JSONException e) {
			answer = "订单无效: " + e.getMessage();
		}
		return ("<html><body>" + answer + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** Keeps what the app sent, after checking the users it names (by the given keys) exist. */
	void record(String action, JSONObject in, String fromKey, String toKey) throws Failure, JSONException {
		for (String key : new String[] { fromKey, toKey }) {
			if (key != null && !users.containsKey(bare(in.getString(key)))) throw new Failure(NOT_FOUND, "用户不存在: " + in.getString(key));
		}
		records.computeIfAbsent(action, k -> new ArrayList<>()).add(in.put("received_time", now()));
	}

	// ---- helpers

	/** One page of a list by the request's pager (rec_move from the rec_seq cursor); each item's rec_seq is its place. */
	static void page(List<JSONObject> all, JSONObject pager, JSONObject data, String key, JSONObject reply) throws JSONException {
		page(all, pager, data, key, reply, null);
	}

	/**
	 * As above; with a seqKey (descending along the list) each item's rec_seq is its seqKey, so a
	 * cursor stays on its item while newer items come first: backward gives those newer ones.
	 */
	static void page(List<JSONObject> all, JSONObject pager, JSONObject data, String key, JSONObject reply, String seqKey) throws JSONException {
		pager = pager != null ? pager : new JSONObject();
		int rows = pager.optInt("rows_per_page") > 0 ? pager.optInt("rows_per_page") : 20;
		long seq = Math.max(pager.optLong("rec_seq"), 0);
		boolean back = "backward".equals(pager.optString("rec_move"));
		int cursor = (int) Math.min(seq, all.size());
		if (seqKey != null && seq > 0) {
			cursor = back ? 1 : 0;
			for (JSONObject item : all) {
				if (item.getLong(seqKey) > seq || !back && item.getLong(seqKey) == seq) cursor++;
			}
		}
		boolean backward = back && cursor > 0;
		int from = backward ? Math.max(0, cursor - 1 - rows) : cursor;
		int to = backward ? cursor - 1 : Math.min(all.size(), cursor + rows);
		JSONArray items = new JSONArray();
		for (int i = from; i < to; i++) {
			items.put(all.get(i).put("rec_seq", seqKey != null ? all.get(i).getLong(seqKey) : i + 1));
		}
		data.put(key, items);
		reply.put("pager", new JSONObject().put("row_num", items.length()).put("cur_pageno_in", pager.optLong("cur_pageno_in"))
				.put("cur_pageno_out", from / rows + 1).put("total_page_num", (all.size() + rows - 1) / rows)
				.put("total_record_num", all.size()));
	}

	/** The user the request's user object (or p itself) names by login_name. */
	JSONObject user(JSONObject p) throws Failure, JSONException {
		JSONObject in = p.has("user") ? p.getJSONObject("user") : p;
		JSONObject u = users.get(bare(in.getString("login_name")));
		if (u == null) throw new Failure(NOT_FOUND, "用户不存在: " + in.getString("login_name"));
		return u;
	}

	JSONObject userById(long id) throws Failure, JSONException {
		for (JSONObject u : users.values()) {
			if (u.getLong("user_id") == id) return u;
		}
		throw new Failure(NOT_FOUND, "用户不存在: " + id);
	}

	String device(JSONObject p) {
		JSONObject device = p.optJSONObject("device");
		return device != null ? device.optString("device_no", null) : null;
	}

	void bind(String device, String login) {
		if (device != null && !device.isEmpty()) devices.put(device, login);
	}

	static JSONObject pick(JSONObject src, String[] keys) throws JSONException {
		return copy(src, new JSONObject(), keys);
	}

	static JSONObject copy(JSONObject src, JSONObject dest, String[] keys) throws JSONException {
		for (String key : keys) {
			if (src.has(key)) dest.put(key, src.get(key));
		}
		return dest;
	}

	static String bare(String login) {
		return login == null || login.indexOf('@') < 0 ? login : login.substring(0, login.indexOf('@'));
	}

	static boolean matches(String wanted, String value) {
		return wanted == null || wanted.isEmpty() || wanted.equals("不限") || wanted.equals(value);
	}

	/** Whether v lies in {from, to}; a bound of 0 or less is no bound. */
	static boolean in(int v, JSONObject range) {
		int from = range != null ? range.optInt("from") : 0, to = range != null ? range.optInt("to") : 0;
		return (from <= 0 || v >= from) && (to <= 0 || v <= to);
	}

	/** Years since the birthday (yyyy-MM-dd...), else the age the user gave, else -1. */
	static int age(JSONObject u) {
		try {
			return Period.between(LocalDate.parse(u.optString("birthday").substring(0, 10)), LocalDate.now()).getYears();
		} catch (RuntimeException e) {
			return u.optInt("age", -1);
		}
	}

	/** The first number in the salary text, else salary_fm, else -1. */
	static int salary(JSONObject u) {
		String digits = u.optString("salary").replaceAll("^\\D*(\\d*).*$", "$1");
		return !digits.isEmpty() ? Integer.parseInt(digits) : u.optInt("salary_fm", -1);
	}

	/** Great-circle distance in km, or -1 when either user has no position. */
	static int distance(JSONObject a, JSONObject b) {
		double lat1 = Math.toRadians(a.optDouble("latitude", 0)), lat2 = Math.toRadians(b.optDouble("latitude", 0));
		double lng1 = Math.toRadians(a.optDouble("longitude", 0)), lng2 = Math.toRadians(b.optDouble("longitude", 0));
		if (lat1 == 0 && lng1 == 0 || lat2 == 0 && lng2 == 0) return -1;
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
		return (int) Math.round(2 * 6371 * Math.asin(Math.sqrt(h)));
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A small one-colour picture in the given format, png or gif (the articles' pictures). */
	static byte[] image(String rgb, String format) {
		BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 120; x++) {
			for (int y = 0; y < 80; y++) {
				image.setRGB(x, y, Integer.parseInt(rgb, 16));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, format, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
