/*
 * Keeps accounts, balances, call logs and daily check-ins in memory and starts a second server,
 * which stop() also stops. Balances are stored in hundredths and reported divided by 100. Uids
 * start at 10001 with a zero balance, and each call deducts 10 hundredths and is refused once the
 * balance is zero or less.
 */
package jkbl.healthreview.stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 替身：手机账户、签到、广告服务器（BaseUrl.PHONESERVER：appreg.php、checkin.php、adapi.php）
 * 与呼叫服务器（BaseUrl.PHONESERVER8899：call、search_balance、mobile_calllog）。
 * 这些服务不在此重建：账户只有uid、手机号和余额（起始为0，只有测试自己的调用能设置；按分精确保存，以元回答），
 * 广告取自stubs/data.json。
 */
public class PhoneServer extends Stubs.Server {
	private final HttpServer http8899;
	private final JSONObject ad;
	private final String imgBase;
	private final Map<String, String> uids = new HashMap<>();// 手机号 -> uid
	private final Map<String, Long> balances = new HashMap<>();// uid -> 余额（分）
	private final Map<String, List<JSONObject>> calllogs = new HashMap<>();
	private final Set<String> checkins = new HashSet<>();// uid + 日期
	private int nextUid = 10001;

	public PhoneServer(String data, String imgBase) throws Exception {
		ad = new JSONObject(data).getJSONObject("ad");
		this.imgBase = imgBase;
		http8899 = start();
	}

	String base8899() {
		return base(http8899);
	}

	@Override
	void stop() {
		super.stop();
		http8899.stop(0);
	}

	/** 测试设置余额 */
	public synchronized void setBalance(String uid, double balance) {
		balances.put(uid, Math.round(balance * 100));
	}

	synchronized boolean credit(String uid, double amount) {
		if (!balances.containsKey(uid))
			return false;
		balances.put(uid, balances.get(uid) + Math.round(amount * 100));
		return true;
	}

	@Override
	String answer(HttpServer s, String name, Map<String, String> f) throws Exception {
		String uid = f.get("uid");
		switch (name) {
		case "appreg.php": {
			if (uids.containsKey(f.get("phone")))
				return new JSONObject().put("err_code", 2).toString();
			String newUid = "" + nextUid++;
			uids.put(f.get("phone"), newUid);
			balances.put(newUid, 0L);
			return new JSONObject().put("err_code", 0).put("uid", Integer.parseInt(newUid)).toString();
		}
		case "checkin.php":
			return new JSONObject().put("err_code",
					checkins.add(uid + new SimpleDateFormat("yyyyMMdd").format(new Date())) ? 0 : 3).toString();
		case "adapi.php": {
			JSONObject data = new JSONObject(ad.toString());
			JSONArray pic = data.getJSONArray("pic");
			for (int i = 0; i < pic.length(); i++) {
				JSONArray content = pic.getJSONObject(i).getJSONArray("content");
				for (int k = 0; k < content.length(); k++)
					content.put(k, imgBase + content.getString(k));
			}
			return new JSONObject().put("err_code", 0).put("data", data).toString();
		}
		case "call": {
			if (!balances.containsKey(uid))
				return result("-4").toString();
			if (balances.get(uid) <= 0)
				return result("-9").toString();
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JSONObject log = new JSONObject().put("raw_to_number", f.get("called")).put("start_time", now)
					.put("end_time", now).put("field_rate", "0.10").put("billing_time", 60).put("field_fee", 10);
			calllogs.computeIfAbsent(uid, k -> new ArrayList<>()).add(log);
			balances.put(uid, balances.get(uid) - 10);
			return result("0").toString();
		}
		case "search_balance":
			return balances.containsKey(uid) ? result("0").put("balance", balances.get(uid) / 100.0).toString()
					: result("-2").toString();
		case "mobile_calllog": {
			List<JSONObject> logs = calllogs.get(uid);
			return logs == null ? result("-4").toString() : result("0").put("data", new JSONArray(logs)).toString();
		}
		}
		return "";
	}

	private static JSONObject result(String result) throws Exception {
		return new JSONObject().put("result", result);
	}
}
