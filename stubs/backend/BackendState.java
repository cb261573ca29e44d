/*
 * Stand-in for the app's backend servers: the answers that depend on the request (accounts,
 * verification codes, likes and collections, feedback, comments and ratings, support messages,
 * game collections by cid, each user's main-screen functions) and the activation endpoints,
 * which always refuse. Part of the backend stand-in (see BackendServer).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class BackendState {
	/** Info codes of refusals (the app turns them into texts through MessageFormatter). */
	static final String PHONE_REGISTERED = "1010";
	static final String UNKNOWN_PHONE = "1011";
	static final String WRONG_PASSWORD = "1003";
	static final String WRONG_CODE = "1004";
	static final String NOT_ACTIVATED = "1014";

	private final Map<String, JSONObject> usersByPhone = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Integer> votes = new HashMap<>();
	private final Map<String, Integer> favorites = new HashMap<>();
	private final Set<String> liked = new HashSet<>();
	private final Set<String> collected = new HashSet<>();
	private final Set<String> removedJoined = new HashSet<>();
	private final Set<String> joined = new HashSet<>();
	private final Set<String> removedApps = new HashSet<>();
	private final Set<String> addedApps = new HashSet<>();
	final List<JSONObject> feedback = new ArrayList<>();
	private final Map<String, List<JSONObject>> comments = new HashMap<>();
	private final Map<String, String> grades = new HashMap<>();
	private final List<JSONObject> messages = new ArrayList<>();
	private final Random random = new Random();
	private int nextUid = 20001;

	BackendState(JSONArray users) {
		for (Object o : users) {
			JSONObject u = (JSONObject) o;
			usersByPhone.put(u.getString("C_PHONENUM"), u);
		}
	}

	/** The last verification code the stand-in sent to a phone number. */
	synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** The computed answer, or null when the data file answers. */
	synchronized Object answer(String dir, String name, Map<String, String> p, BackendHandler h) throws IOException {
		String phone = BackendHandler.first(p, "phonenum", "phoneNum", "phone", "phonenumber");
		String uid = p.get("uid") == null ? "" : p.get("uid");
		switch (name.toLowerCase()) {
		case "subcalltask":
			// 回拨请求：被叫是号码时受理（Ret 0），否则拒绝
			String called = p.get("called") == null ? "" : p.get("called");
			return "<Result><Ret>" + (called.matches("\\d{3,}") ? "0" : "1") + "</Ret></Result>";
		case "appstart":
			// 激活始终被拒绝：不下发激活码
			return obj("status", "Y", "activecode", "", "info", NOT_ACTIVATED);
		case "appactive":
			return obj("status", "N", "info", NOT_ACTIVATED);
		case "authorize":
			return obj("status", "N", "what", "0", "info", NOT_ACTIVATED);
		case "getallappornot": {
			// 本机功能数与服务器不同时下发全部功能（count 为列表），相同时为 "[]"
			JSONObject all = h.data(dir, name);
			JSONArray apps = all.getJSONArray("apps");
			return obj("status", "Y", "info", "", "count", String.valueOf(apps.size()).equals(p.get("count")) ? "[]" : apps);
		}
		case "update":
			// 版本号低于 1 的要求强制更新到 1，其余已是最新
			if (p.get("version") != null && p.get("version").matches("\\d+") && Integer.parseInt(p.get("version")) < 1) {
				return obj("yesorno", "Y", "version", "1.0", "description", "修复问题", "url", "http://www.service.example/stub-file/app_1.apk", "size", "3670016", "isforce", "1");
			}
			return obj("yesorno", "N", "version", "", "description", "", "url", "", "size", "0", "isforce", "0");
		case "login":
			return login(phone, p.get("pwd"));
		case "validatephone":
			return usersByPhone.containsKey(phone) ? obj("status", "N", "info", PHONE_REGISTERED) : obj("status", "Y", "info", "");
		case "getvalicode":
		case "getvalidatecode":
			return sendCode(phone);
		case "isvalidcode":
			return codeOk(phone, p) ? obj("status", "Y", "info", "") : obj("status", "N", "info", WRONG_CODE);
		case "bindphone":
			// 绑定手机：验证码对上才绑定
			if (!codeOk(phone, p) || byUid(uid) == null) {
				return obj("status", "N", "info", WRONG_CODE);
			}
			byUid(uid).put("C_PHONENUM", phone);
			return obj("status", "Y", "info", "");
		case "register":
		case "reg":
			return register(phone, p);
		case "setpwdoffgt":
		case "forgetpdupdate":
			return resetPassword(phone, p);
		case "modifypwd":
		case "modifypd":
			return modifyPassword(uid, p.get("opwd"), p.get("npwd"));
		case "modify":
		case "edituserinfo":
			return modifyUser(uid, p);
		case "userinfo":
			return userInfo(uid);
		case "userhead":
			JSONObject u = byUid(uid);
			if (u == null) {
				return obj("status", "N", "info", UNKNOWN_PHONE);
			}
			u.put("C_HEADIMAGE", BackendHandler.IMG + "head_" + uid + "_" + System.nanoTime() + ".png");
			return obj("status", "Y", "info", "", "userhead", u.getString("C_HEADIMAGE"));
		case "useraction":
			return userAction(uid, BackendHandler.first(p, "aid", ""), p.get("type"));
		case "activitydetail":
			return activityDetail(h, dir, uid, p.get("aid"));
		case "collectedact":
			return collectedEvents(h, dir, uid, p);
		case "joininrec":
			return joinedEvents(h, dir, uid, p);
		case "delactattended":
			removedJoined.add(uid + "/" + BackendHandler.first(p, "aid", ""));
			return obj("status", "", "info", "");
		case "feedback":
			feedback.add(new JSONObject(new HashMap<>(p)));
			// 微应用的反馈页以 "" 为成功，其余以 "Y"
			return obj("status", "3".equals(p.get("type")) ? "" : "Y", "info", "感谢您的反馈", "count", feedback.size());
		case "helpinfo":
			// 帮助问答：答案页按问题编号
			return obj("status", "Y", "info", "", "url", "http://www.service.example/stub-page/answer" + p.get("question_id") + ".html");
		case "ekhelpinfo":
			return obj("status", "1".equals(p.get("type")) ? "" : "Y", "info", "http://www.service.example/stub-page/help.html");
		case "usercomments":
			return comment(uid, p.get("gid"), p.get("comment"));
		case "h5barrage": {
			// 弹幕：收下后推送给该游戏话题的订阅者
			JSONObject sent = comment(uid, p.get("gid"), p.get("comment"));
			if ("Y".equals(sent.getString("status"))) {
				BackendPush.push("ICJ" + p.get("gid"), p.get("comment"));
			}
			return sent;
		}
		case "getgift":
		case "drawgiftcode":
			// 领取礼包：码由礼包与用户算出，未登录则拒绝
			return byUid(uid) == null ? obj("status", "N", "info", UNKNOWN_PHONE)
					: obj("status", "Y", "info", "", "code", "G" + p.get("gid") + "U" + uid + ("drawgiftcode".equals(name.toLowerCase()) ? "T" + random.nextInt(1000) : ""));
		case "giftdetail":
			// 礼包详情：按编号从礼包列表中取
			for (Object o : h.data("game", "gameGift").getJSONArray("gift")) {
				if (((JSONObject) o).getString("ID").equals(p.get("id"))) {
					return obj("status", "Y", "info", "", "gift", o);
				}
			}
			return obj("status", "N", "info", "");
		case "userrating":
			grades.put(uid + "/" + p.get("gid"), p.get("grade"));
			return obj("status", "Y", "info", "");
		case "getuserrating": {
			// 用户对该游戏的评分（未评为 "0"）
			JSONArray rating = new JSONArray();
			rating.add(obj("C_UID", uid, "C_GID", p.get("gid"), "C_GRADE", grades.getOrDefault(uid + "/" + p.get("gid"), "0")));
			return obj("status", "Y", "info", "", "userRating", rating);
		}
		case "gamecollection": {
			// cid 2 为 H5 游戏，3 为资讯（攻略），其余为手游
			JSONObject games = "2".equals(p.get("cid")) ? h.data(dir, "h5Gamecollection")
					: "3".equals(p.get("cid")) ? obj("status", "Y", "info", "", "games", h.data(dir, "raiders").getJSONArray("raiders"))
					: h.data(dir, name);
			BackendHandler.page(games, p);
			return games;
		}
		case "giftscategorydetail": {
			// 热门礼包页读 gifts，分类礼包页读 apps
			JSONObject gifts = h.data(dir, name);
			gifts.put("apps", JSON.parseArray(gifts.getJSONArray("gifts").toJSONString()));
			return gifts;
		}
		case "customhis":
			// 主界面功能：op 0 移出（aid 可为逗号分隔的多个），op 1 添加；按用户记下
			for (String aid : BackendHandler.first(p, "aid", "").split(",")) {
				String key = uid + "/" + aid;
				if ("0".equals(p.get("op"))) {
					removedApps.add(key);
					addedApps.remove(key);
				} else if ("1".equals(p.get("op"))) {
					addedApps.add(key);
					removedApps.remove(key);
				}
			}
			return obj("status", "Y", "info", "");
		case "indexapplayout":
			return layout(h, dir, uid);
		case "getthroughthegameidgamereviewlist":
			return reviews(p.get("gid"), p);
		case "contactserviceroute":
			return message(uid, p);
		case "getmessage":
			JSONObject list = h.data(dir, name);
			JSONArray all = list == null ? new JSONArray() : list.getJSONArray("message");
			for (JSONObject m : messages) {
				if (uid.equals(m.getString("C_UID"))) {
					all.add(0, m);
				}
			}
			JSONObject answer = obj("status", "Y", "message", all);
			BackendHandler.page(answer, p);
			return answer;
		default:
			return null;
		}
	}

	private JSONObject login(String phone, String pwd) {
		JSONObject u = usersByPhone.get(phone);
		if (u == null) {
			return obj("status", "N", "info", UNKNOWN_PHONE);
		}
		if (!u.getString("C_PASSWORD").equals(pwd)) {
			return obj("status", "N", "info", WRONG_PASSWORD);
		}
		return account(u);
	}

	private JSONObject account(JSONObject u) {
		JSONArray fy = new JSONArray();
		fy.add(obj("C_FYACCOUNTID", "fy" + u.getString("C_ID"), "C_FYACCOUNTPWD", "fypwd" + u.getString("C_ID")));
		JSONArray info = new JSONArray();
		info.add(u);
		return obj("status", "Y", "info", "", "uid", u.getString("C_ID"), "fyAccInfo", fy, "userinfo", info, "userInfo", info);
	}

	private JSONObject sendCode(String phone) {
		if (phone == null || phone.isEmpty()) {
			return obj("status", "N", "info", UNKNOWN_PHONE);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[backend] verification code for " + phone + ": " + code);
		return obj("status", "Y", "info", "", "sendnumber", "10690000");
	}

	private boolean codeOk(String phone, Map<String, String> p) {
		String code = BackendHandler.first(p, "valicode", "validatecode", "code", "authCode");
		return code != null && code.equals(codes.get(phone));
	}

	private JSONObject register(String phone, Map<String, String> p) {
		if (usersByPhone.containsKey(phone)) {
			return obj("status", "N", "info", PHONE_REGISTERED);
		}
		if (!codeOk(phone, p)) {
			return obj("status", "N", "info", WRONG_CODE);
		}
		String uid = String.valueOf(nextUid++);
		JSONObject u = obj("C_ID", uid, "C_PHONENUM", phone, "C_PASSWORD", p.get("pwd"), "C_NICKNAME", "用户" + uid,
				"C_SEX", "1", "C_AGE", "", "C_LOGINTYPE", "0", "C_ISLIVE", "1", "C_ACTIONDATE", today(),
				"C_HEADIMAGE", BackendHandler.IMG + "head_" + uid + ".png", "C_REGID", uid, "C_AREA", "");
		usersByPhone.put(phone, u);
		return account(u);
	}

	private JSONObject resetPassword(String phone, Map<String, String> p) {
		JSONObject u = usersByPhone.get(phone);
		if (u == null) {
			return obj("status", "N", "info", UNKNOWN_PHONE);
		}
		if (!codeOk(phone, p)) {
			return obj("status", "N", "info", WRONG_CODE);
		}
		u.put("C_PASSWORD", p.get("pwd"));
		return obj("status", "Y", "info", "");
	}

	private JSONObject modifyPassword(String uid, String oldPwd, String newPwd) {
		JSONObject u = byUid(uid);
		if (u == null) {
			return obj("status", "N", "info", UNKNOWN_PHONE);
		}
		if (!u.getString("C_PASSWORD").equals(oldPwd)) {
			return obj("status", "N", "info", WRONG_PASSWORD);
		}
		u.put("C_PASSWORD", newPwd);
		return obj("status", "Y", "info", "");
	}

	// type 1 昵称，2 性别（1 男，0 女），3 地区
	private JSONObject modifyUser(String uid, Map<String, String> p) {
		JSONObject u = byUid(uid);
		if (u == null) {
			return obj("status", "N", "info", UNKNOWN_PHONE);
		}
		String type = p.get("type");
		String field = "1".equals(type) ? "C_NICKNAME" : "2".equals(type) ? "C_SEX" : "3".equals(type) ? "C_AREA" : null;
		String value = BackendHandler.first(p, "info", "sex", "gender", "nickname");
		if (field != null && value != null) {
			u.put(field, value);
		}
		return obj("status", "Y", "info", "");
	}

	private JSONObject userInfo(String uid) {
		JSONObject u = byUid(uid);
		if (u == null) {
			return obj("status", "N", "info", UNKNOWN_PHONE);
		}
		JSONObject info = new JSONObject(true);
		info.putAll(u);
		info.put("C_FYACCOUNTID", "fy" + uid);
		info.put("C_GLOBALMOBILEPHONE", u.getString("C_PHONENUM"));
		info.putIfAbsent("C_TIME_PERPETUAL", "0");
		info.putIfAbsent("C_TIME_TEMP", "100");
		// 游戏账户页按 UserInfoBean 的属性名读同一份资料
		info.put("uid", uid);
		info.put("nickname", u.getString("C_NICKNAME"));
		info.put("gender", u.getString("C_SEX"));
		info.put("phone", u.getString("C_PHONENUM"));
		info.put("avatarUrl", u.getString("C_HEADIMAGE"));
		JSONArray infos = new JSONArray();
		infos.add(info);
		// 第三方账号均未绑定（"0"）
		JSONArray binding = new JSONArray();
		binding.add(obj("unBindable_qq", "0", "unBindable_weixin", "0", "unBindable_weibo", "0", "qq", "0", "weixin", "0", "weibo", "0"));
		return obj("status", "Y", "info", "", "userInfo", infos, "userinfo", infos, "bindingInfo", binding);
	}

	private JSONObject byUid(String uid) {
		for (JSONObject u : usersByPhone.values()) {
			if (u.getString("C_ID").equals(uid)) {
				return u;
			}
		}
		return null;
	}

	// 00 赞，06 取消赞，01 收藏，05 取消收藏
	private JSONObject userAction(String uid, String aid, String type) {
		String key = uid + "/" + aid;
		if ("00".equals(type) && liked.add(key)) {
			votes.merge(aid, 1, Integer::sum);
		} else if ("06".equals(type) && liked.remove(key)) {
			votes.merge(aid, -1, Integer::sum);
		} else if ("01".equals(type) && collected.add(key)) {
			favorites.merge(aid, 1, Integer::sum);
		} else if ("05".equals(type) && collected.remove(key)) {
			favorites.merge(aid, -1, Integer::sum);
		} else if ("".equals(type) && !uid.isEmpty()) {
			// 查看与参加的类型都是 ""：登录用户记下的活动进入参与记录
			joined.add(key);
			removedJoined.remove(key);
		}
		return obj("status", "", "info", "");
	}

	private JSONObject event(BackendHandler h, String aid) throws IOException {
		JSONObject events = h.data("", "events");
		for (Object o : events.getJSONArray("list")) {
			if (((JSONObject) o).getString("C_ID").equals(aid)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private JSONObject activityDetail(BackendHandler h, String dir, String uid, String aid) throws IOException {
		JSONObject e = event(h, aid);
		if (e == null) {
			return obj("status", "", "activity", obj("notices", new JSONArray(), "baseInfo", "{}"));
		}
		JSONObject answer = h.data(dir, "activityDetail");
		JSONObject base = answer.getJSONObject("activity").getJSONObject("baseInfo");
		base.putAll(e.getJSONObject("detail"));
		base.put("C_TITLE", e.getString("C_TITLE"));
		base.put("C_IMG", e.getString("C_IMG"));
		base.put("C_VOTE", String.valueOf(base.getIntValue("C_VOTE") + votes.getOrDefault(aid, 0)));
		base.put("C_FAVORITE", String.valueOf(base.getIntValue("C_FAVORITE") + favorites.getOrDefault(aid, 0)));
		base.put("FLAG", liked.contains(uid + "/" + aid) ? "1" : "0");
		base.put("FLAG1", collected.contains(uid + "/" + aid) ? "1" : "0");
		return answer;
	}

	private JSONObject collectedEvents(BackendHandler h, String dir, String uid, Map<String, String> p) throws IOException {
		JSONArray rec = new JSONArray();
		for (Object o : h.data("", "events").getJSONArray("list")) {
			JSONObject e = (JSONObject) o;
			if (collected.contains(uid + "/" + e.getString("C_ID"))) {
				rec.add(e);
			}
		}
		JSONObject answer = obj("status", "eventActivity".equals(dir) ? "" : "Y", "info", "", "rec", rec);
		BackendHandler.page(answer, p);
		return answer;
	}

	private JSONObject joinedEvents(BackendHandler h, String dir, String uid, Map<String, String> p) throws IOException {
		JSONArray rec = new JSONArray();
		for (Object o : h.data("", "events").getJSONArray("list")) {
			JSONObject e = (JSONObject) o;
			String key = uid + "/" + e.getString("C_ID");
			// 活动模块（eventActivity）只列出用户参加过的活动
			if (!removedJoined.contains(key) && (!"eventActivity".equals(dir) || joined.contains(key))) {
				rec.add(e);
			}
		}
		JSONObject answer = obj("status", "eventActivity".equals(dir) ? "" : "Y", "info", "", "rec", rec);
		BackendHandler.page(answer, p);
		return answer;
	}

	private JSONObject comment(String uid, String gid, String text) {
		JSONObject u = byUid(uid);
		if (u == null || text == null || text.trim().isEmpty()) {
			return obj("status", "N", "info", UNKNOWN_PHONE);
		}
		List<JSONObject> list = comments.computeIfAbsent(gid, k -> new ArrayList<>());
		list.removeIf(c -> uid.equals(c.getString("C_UID")));
		list.add(0, obj("C_UID", uid, "C_NICKNAME", u.getString("C_NICKNAME"), "C_PHONENUM", u.getString("C_PHONENUM"),
				"C_REGID", u.getString("C_REGID"), "C_HEADIMAGE", u.getString("C_HEADIMAGE"), "C_DATE", today(),
				"C_COMMENT", text, "C_GRADE", grades.getOrDefault(uid + "/" + gid, "5")));
		return obj("status", "Y", "info", "", "count", list.size());
	}

	private JSONObject reviews(String gid, Map<String, String> p) {
		JSONArray list = new JSONArray();
		for (JSONObject c : comments.getOrDefault(gid, new ArrayList<>())) {
			// 评分与评论分开提交：列出时取用户当前的评分
			JSONObject shown = new JSONObject(true);
			shown.putAll(c);
			shown.put("C_GRADE", grades.getOrDefault(c.getString("C_UID") + "/" + gid, c.getString("C_GRADE")));
			list.add(shown);
		}
		String[] names = {"玩家小明", "路人甲"};
		for (int i = 0; i < names.length; i++) {
			list.add(obj("C_UID", "9000" + i, "C_NICKNAME", names[i], "C_PHONENUM", "", "C_REGID", "", "C_HEADIMAGE",
					BackendHandler.IMG + "head_900" + i + ".png", "C_DATE", "2016-05-0" + (i + 1), "C_COMMENT",
					"游戏很好玩，推荐！", "C_GRADE", String.valueOf(4 + i % 2)));
		}
		JSONObject answer = obj("status", "Y", "info", "", "gameReviewList", list);
		BackendHandler.page(answer, p);
		return answer;
	}

	// 主界面功能：用户移出的不再列出，添加的（取自更多功能）排在后面
	private JSONObject layout(BackendHandler h, String dir, String uid) throws IOException {
		JSONObject layout = h.data(dir, "indexAppLayout");
		JSONArray apps = layout.getJSONArray("apps");
		apps.removeIf(a -> removedApps.contains(uid + "/" + ((JSONObject) a).getString("C_ID")));
		Set<String> listed = new HashSet<>();
		for (Object a : apps) {
			listed.add(((JSONObject) a).getString("C_ID"));
		}
		for (Object o : h.data(dir, "more").getJSONArray("apps")) {
			String id = ((JSONObject) o).getString("C_ID");
			if (addedApps.contains(uid + "/" + id) && listed.add(id)) {
				apps.add(o);
			}
		}
		return layout;
	}

	private JSONObject message(String uid, Map<String, String> p) {
		JSONObject u = byUid(uid);
		String text = p.get("message");
		JSONObject m = obj("C_ID", String.valueOf(messages.size() + 1), "C_UID", uid, "C_TYPE", text == null ? "1" : "0",
				"C_MESS", text == null ? "" : text, "C_IMG", text == null ? BackendHandler.IMG + "msg_" + messages.size() + ".png" : "",
				"C_DATE", today(), "RN", String.valueOf(messages.size() + 1),
				"C_HEADIMAGE", u == null ? "" : u.getString("C_HEADIMAGE"));
		messages.add(m);
		return obj("status", "Y", "info", "", "count", messages.size());
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}
}
