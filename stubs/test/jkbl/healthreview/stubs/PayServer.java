/*
 * Accepts only cards added by addCard with the right password and a known uid, crediting
 * PhoneServer once per card.
 */
package jkbl.healthreview.stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 替身：充值卡计费服务（BaseUrl.PAYSERVER，recharge/service/easypay.php）。计费服务不在此重建：
 * 默认未付款，每张卡都被拒绝（"-2"），除非测试自己的调用加入了这张卡；加入的卡只给余额充值一次。
 */
public class PayServer extends Stubs.Server {
	private final PhoneServer phone;
	private final Map<String, String> cards = new HashMap<>();// 卡号 -> 密码
	private final Map<String, Double> amounts = new HashMap<>();

	public PayServer(PhoneServer phone) throws IOException {
		this.phone = phone;
	}

	/** 测试加入一张可用的卡 */
	public synchronized void addCard(String cardno, String cardpwd, double amount) {
		cards.put(cardno, cardpwd);
		amounts.put(cardno, amount);
	}

	@Override
	String answer(HttpServer s, String name, Map<String, String> f) throws Exception {
		String cardno = f.get("cardno");
		if (!"easypay.php".equals(name) || cards.get(cardno) == null || !cards.get(cardno).equals(f.get("cardpwd"))
				|| !phone.credit(f.get("uid"), amounts.get(cardno)))
			return new JSONObject().put("result", "-2").toString();
		cards.remove(cardno);
		return new JSONObject().put("result", "0").toString();
	}
}
