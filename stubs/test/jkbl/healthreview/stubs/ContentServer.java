/*
 * Answers content and account requests by action name. Categories and contents come from the JSON
 * passed to the constructor, while users, comments and favourites are kept in lists on the
 * instance, and comments and favourites share one id counter. Each reply is worked out from that
 * state, and an unknown action gives an empty string.
 */
package jkbl.healthreview.stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 替身：内容与用户服务器（BaseUrl.SERVER，*.action，以及BaseUrl.IMGSERVER的图片）。
 * 分类与内容取自stubs/data.json；用户、评论和收藏保存在内存中，回答均由其状态算出。
 */
public class ContentServer extends Stubs.Server {
	private final JSONArray categories;
	private final JSONArray contents;
	private final List<JSONObject> users = new ArrayList<>();
	private final List<JSONObject> comments = new ArrayList<>();
	private final List<JSONObject> collects = new ArrayList<>();
	private int nextId = 1;

	public ContentServer(String data) throws Exception {
		JSONObject json = new JSONObject(data);
		categories = json.getJSONArray("categories");
		contents = json.getJSONArray("contents");
	}

	@Override
	String answer(HttpServer s, String name, Map<String, String> f) throws Exception {
		String user = f.get("username");
		switch (name) {
		case "getCategory.action":
			return select(categories, "pid", f.get("catid"), null, null).toString();
		case "getContentList.action":
			return select(contents, "catid", f.get("catid"), null, null).toString();
		case "getContentList1.action":
			return select(contents, "catid2", f.get("catid"), "stype", f.get("stype")).toString();
		case "getContentList2.action":
			return select(contents, "parent", f.get("cid"), "stype", f.get("stype")).toString();
		case "getContentDetail.action": {
			JSONObject c = content(f.get("cid"));
			if (c == null)
				return "";
			c = new JSONObject(c.toString());
			c.put("contenttext", c.getString("contenttext").replace("src=\"/upload/", "src=\"" + base() + "upload/"));
			return c.toString();
		}
		case "contentSearch.action": {// 只搜有类别的内容（stype不为0），单页由其自己的界面读取
			JSONArray r = new JSONArray();
			String key = f.get("keyword");
			for (int i = 0; i < contents.length(); i++) {
				JSONObject c = contents.getJSONObject(i);
				if (c.optInt("stype") != 0 && (c.optString("title").contains(key) || c.optString("contenttext").contains(key)))
					r.put(c);
			}
			return r.toString();
		}
		case "getCommentInfoList.action":
			return new JSONArray(find(comments, "cid", f.get("cid"))).toString();
		case "newCommentInfo.action": {
			JSONObject m = new JSONObject().put("id", nextId++).put("cid", Integer.parseInt(f.get("cid")))
					.put("username", user).put("phone", f.get("phone")).put("content", f.get("content"))
					.put("createdDate", System.currentTimeMillis()).put("iscancel", 0).put("isshow", 1);
			comments.add(m);
			return m.toString();
		}
		case "registerStaff.action": {
			if (user(user) != null)
				return "";
			JSONObject u = new JSONObject().put("username", user).put("password", f.get("password"))
					.put("name", "").put("phone", user).put("sex", "").put("birthday", 0)
					.put("email", "").put("address", "").put("user_id", "").put("reg_pwd", "");
			users.add(u);
			return u.toString();
		}
		case "staffLogin.action": {
			JSONObject u = user(user);
			return u != null && u.getString("password").equals(f.get("password")) ? u.toString() : "";
		}
		case "getStaffDetail.action": {
			JSONObject u = user(user);
			return u == null ? "" : u.toString();
		}
		case "updateStaff.action": {
			JSONObject u = user(user);
			if (u == null)
				return "";
			for (String key : new String[]{"name", "phone", "sex", "email", "address", "password", "reg_pwd", "user_id"})
				if (f.containsKey(key))
					u.put(key, f.get(key));
			if (f.containsKey("birthday"))
				u.put("birthday", Long.parseLong(f.get("birthday")));
			return u.toString();
		}
		case "getCollectInfoCount.action":
			return "" + find(collects, "username", user).size();
		case "getCollectInfoList.action":
			return new JSONArray(find(collects, "username", user)).toString();
		case "newCollectInfo.action": {
			JSONObject c = content(f.get("cid"));
			JSONObject fav = new JSONObject().put("id", nextId++).put("cid", c.getInt("id"))
					.put("ctitle", c.getString("title")).put("ctype", c.getInt("stype"))
					.put("username", user).put("iscancel", 0);
			collects.add(fav);
			return fav.toString();
		}
		case "isContentCollected.action":
			return collected(user, f.get("cid")) == null ? "0" : "1";
		case "delCollectInfo.action": {
			JSONObject fav = f.containsKey("clid") ? find(collects, "id", f.get("clid")).stream().findFirst().orElse(null)
					: collected(user, f.get("cid"));
			if (fav == null)
				return "";
			collects.remove(fav);
			return fav.toString();
		}
		}
		return "";
	}

	private JSONObject content(String cid) throws Exception {
		List<JSONObject> r = find(toList(contents), "id", cid);
		return r.isEmpty() ? null : r.get(0);
	}

	private JSONObject user(String username) throws Exception {
		List<JSONObject> r = find(users, "username", username);
		return r.isEmpty() ? null : r.get(0);
	}

	private JSONObject collected(String username, String cid) throws Exception {
		for (JSONObject fav : find(collects, "username", username))
			if (String.valueOf(fav.get("cid")).equals(cid))
				return fav;
		return null;
	}

	/** key等于value（若给出key2则其也须等于value2）的各项 */
	private static JSONArray select(JSONArray all, String key, String value, String key2, String value2) throws Exception {
		JSONArray r = new JSONArray();
		for (JSONObject o : find(toList(all), key, value))
			if (value2 == null || String.valueOf(o.opt(key2)).equals(value2))
				r.put(o);
		return r;
	}

	private static List<JSONObject> find(List<JSONObject> all, String key, String value) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject o : all)
			if (String.valueOf(o.opt(key)).equals(value))
				r.add(o);
		return r;
	}

	private static List<JSONObject> toList(JSONArray a) throws Exception {
		List<JSONObject> r = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			r.add(a.getJSONObject(i));
		return r;
	}
}
