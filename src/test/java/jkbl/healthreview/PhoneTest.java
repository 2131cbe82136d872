/*
 * Robolectric tests for the phone features of ActMain: the dial pad and its contact matching,
 * calling with and without balance, the ad carousel and its timer threads, recharge cards, SMS
 * invites, the contacts tab, daily check-in and call records. phone() registers a user and opens
 * the dial tab, and dial() turns a key string into pad clicks. Server behaviour is set through
 * stubs.phone and stubs.pay before the action that reads it, such as setBalance before a call and
 * addCard before recharging. carouselTimers() counts executor threads, so tests can check that a
 * carousel starts one timer and stops it with its screen.
 */
package jkbl.healthreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkbl.healthreview.activity.ActCalling;
import jkbl.healthreview.activity.ActCalllog;
import jkbl.healthreview.activity.ActMain;
import jkbl.healthreview.activity.ActRecharge;
import jkbl.healthreview.activity.FragMe;
import jkbl.healthreview.communication.mainpage.model.Advertisement;
import jkbl.healthreview.communication.mainpage.model.AdvertisementCalling;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class PhoneTest extends AppCase {

	private ActMain phone() {
		ActMain act = registered("13300000001", "pw");
		click(act, R.id.act_main_ll_bottom_2);
		return act;
	}

	/**
	 * Maps '*', '#' and '0' to their own keys. Any other digit indexes the array, whose slot 0 is
	 * unused, so '5' gives index 5 and act_phone_tv_5.
	 */
	private static void dial(Activity act, String keys) {
		for (char c : keys.toCharArray()) {
			int id = c == '*' ? R.id.act_phone_tv_11 : c == '#' ? R.id.act_phone_tv_12
					: c == '0' ? R.id.act_phone_tv_10 : new int[]{0, R.id.act_phone_tv_1, R.id.act_phone_tv_2,
					R.id.act_phone_tv_3, R.id.act_phone_tv_4, R.id.act_phone_tv_5, R.id.act_phone_tv_6,
					R.id.act_phone_tv_7, R.id.act_phone_tv_8, R.id.act_phone_tv_9}[c - '0'];
			click(act, id);
		}
	}

	/** 列表中显示着的联系人姓名，按顺序 */
	private static List<String> shownContacts(Activity act, int list) {
		List<String> names = new ArrayList<>();
		ListView lv = (ListView) act.findViewById(list);
		// Walks every adapter position and keeps only rows whose rl container is visible, because
		// non-matching contacts stay in the adapter as hidden rows.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (row.findViewById(R.id.act_phone_contacts_list_item_rl).getVisibility() == View.VISIBLE)
				names.add(((TextView) row.findViewById(R.id.act_phone_contacts_list_item_tv_name)).getText().toString());
		}
		return names;
	}

	@Test
	public void dialPadTypesAndSwitchesBars() {
		ActMain act = phone();
		// The first digit swaps the main bottom bar for the dial bar and shows the matching
		// contacts.
		dial(act, "1");
		assertFalse(shown(act, R.id.act_main_rl_bottom));
		assertTrue(shown(act, R.id.act_phone_rl_bottom));
		assertTrue(shown(act, R.id.act_phone_lv_contacts));
		dial(act, "0*#9");
		assertEquals("10*#9", text(act, R.id.act_phone_tv_input));
		// Each delete removes the last character. One delete cuts five characters to four, four
		// more empty the input, and an empty input restores the main bar.
		click(act, R.id.act_phone_iv_del);
		assertEquals("10*#", text(act, R.id.act_phone_tv_input));
		for (int i = 0; i < 4; i++)
			click(act, R.id.act_phone_iv_del);
		assertEquals("", text(act, R.id.act_phone_tv_input));
		assertTrue(shown(act, R.id.act_main_rl_bottom));
		assertFalse(shown(act, R.id.act_phone_rl_bottom));
		assertFalse(shown(act, R.id.act_phone_lv_contacts));
		dial(act, "12");
		// Back clears the whole input at once and restores the main bar.
		click(act, R.id.act_phone_iv_bottom_back);
		assertEquals("", text(act, R.id.act_phone_tv_input));
		assertTrue(shown(act, R.id.act_main_rl_bottom));
	}

	@Test
	public void matchingContactsByNumberPrefixInPinyinOrder() {
		ActMain act = phone();
		// Contacts match by number prefix and are listed in pinyin order with the Latin name
		// first; more digits narrow the match to one contact.
		dial(act, "139");
		assertEquals("[Alice, 李娜, 张伟]", shownContacts(act, R.id.act_phone_lv_contacts).toString());
		dial(act, "12340002");
		assertEquals("[李娜]", shownContacts(act, R.id.act_phone_lv_contacts).toString());
	}

	@Test
	public void callWithBalanceOpensCallingScreen() {
		ActMain act = phone();
		// The balance is set on the stub before dialing, so the call request finds it.
		stubs.phone.setBalance("10001", 5);
		dial(act, "13812340003");
		click(act, R.id.act_phone_btn_call);
		waitFor(() -> "呼叫成功，请等待接通".equals(toast()));
		ActCalling calling = next(act, ActCalling.class);
		assertEquals("13812340003", text(calling, R.id.act_calling_tv_name));
		assertEquals("13812340003", text(calling, R.id.act_calling_tv_phone));
		// The calling screen loads its own ads: two pages, with the indicator image hidden.
		waitFor(() -> ((ViewPager) calling.findViewById(R.id.act_calling_vp)).getAdapter() != null);
		assertEquals(2, ((ViewPager) calling.findViewById(R.id.act_calling_vp)).getAdapter().getCount());
		assertFalse(shown(calling, R.id.act_calling_iv_vp));

		// 从匹配的联系人拨打
		click(act, R.id.act_phone_iv_bottom_back);
		dial(act, "1391");
		ListView lv = (ListView) act.findViewById(R.id.act_phone_lv_contacts);
		// Adapter position 2 counts hidden rows as well, so it is not simply the third name shown.
		// The started intent carries the contact's name and the number grouped with spaces.
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.act_phone_contacts_list_item_ll).performClick();
		// The start is asynchronous; peeking waits for it without consuming the intent.
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("李娜", intent.getStringExtra("name"));
		assertEquals("139 1234 0002", intent.getStringExtra("tel"));
	}

	@Test
	public void callWithoutBalanceIsRefused() {
		ActMain act = phone();
		dial(act, "110");
		click(act, R.id.act_phone_btn_call);
		// The call button stays disabled while the request is out and is enabled again after the
		// refusal.
		assertFalse(act.findViewById(R.id.act_phone_btn_call).isEnabled());
		waitFor(() -> "账户余额不足".equals(toast()));
		assertTrue(act.findViewById(R.id.act_phone_btn_call).isEnabled());
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void adsCarouselOpensLinks() {
		ActMain act = phone();
		waitFor(() -> ((ViewPager) act.findViewById(R.id.act_phone_vp)).getAdapter() != null);
		ViewPager vp = (ViewPager) act.findViewById(R.id.act_phone_vp);
		assertEquals(2, vp.getAdapter().getCount());
		assertFalse(shown(act, R.id.act_phone_iv_vp));
		// layout makes the ViewPager create its page views, so their images can be clicked.
		layout(act);
		List<String> links = new ArrayList<>();
		for (int i = 0; i < vp.getChildCount(); i++) {
			((ViewGroup) vp.getChildAt(i)).findViewById(R.id.image).performClick();
			// Links are collected and checked with contains because the order of child views need
			// not follow the order of pages.
			links.add(shadowOf(act).getNextStartedActivity().getDataString());
		}
		assertTrue(links.toString(), links.contains("http://www.example.com/ad1"));
		assertTrue(links.toString(), links.contains("http://www.example.com/ad2"));
	}

	/** 轮播定时器的线程数 */
	private static long carouselTimers() {
		// Counts live threads whose stack has a ScheduledThreadPoolExecutor frame. Callers compare
		// the count against a baseline, so threads that existed earlier are not counted as
		// carousel timers.
		return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().isAlive() && Arrays.stream(e.getValue())
				.anyMatch(f -> f.getClassName().startsWith("java.util.concurrent.ScheduledThreadPoolExecutor"))).count();
	}

	/** 拨号页和通讯录页的广告请求同时在途：两次回复只留一组图片、小点和一个定时器；界面关闭时定时器停止 */
	@Test
	public void adsArrivingTwiceKeepOneCarouselThatStopsWithItsScreen() {
		registered("13300000004", "pw");
		// Baseline of executor threads, taken before any screen exists.
		long before = carouselTimers();
		ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class).setup();
		ActMain act = main.get();
		// Both ad requests are issued while the monitor of stubs.phone is held, so no code that
		// locks that object can reply until both requests are out.
		synchronized (stubs.phone) {
			click(act, R.id.act_main_ll_bottom_2);
			click(act, R.id.act_main_ll_bottom_3);
		}
		waitFor(() -> text(act, R.id.act_contacts_tv_hotline).length() > 0);
		settle();
		click(act, R.id.act_main_ll_bottom_2);
		ViewPager vp = (ViewPager) act.findViewById(R.id.act_phone_vp);
		LinearLayout dots = (LinearLayout) act.findViewById(R.id.act_phone_ll_vp);
		// Two replies must still leave two pages and two dots, not four.
		assertEquals(2, vp.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		// Selecting page 1 moves the selected indicator to dot 1 and sets dot 0 back to the plain
		// one.
		vp.setCurrentItem(1);
		assertEquals(R.drawable.r_vp_indicator, res(dots.getChildAt(0).getBackground()));
		assertEquals(R.drawable.r_vp_indicator_selected, res(dots.getChildAt(1).getBackground()));
		waitFor(() -> carouselTimers() == before + 1);
		// Destroying ActMain must stop its single timer thread.
		main.pause().stop().destroy();
		waitFor(() -> carouselTimers() == before);

		// ActCalling runs its own carousel, with one timer while it lives and none after it is
		// destroyed.
		ActivityController<ActCalling> calling = Robolectric.buildActivity(ActCalling.class,
				new Intent().putExtra("tel", "13812340003")).setup();
		waitFor(() -> ((ViewPager) calling.get().findViewById(R.id.act_calling_vp)).getAdapter() != null);
		assertEquals(before + 1, carouselTimers());
		calling.pause().stop().destroy();
		waitFor(() -> carouselTimers() == before);
	}

	@Test
	public void adTextIsKept() throws Exception {
		// Reads stubs/data.json relative to the working directory and takes its ad object.
		JSONObject ad = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
				StandardCharsets.UTF_8)).getJSONObject("ad");
		// Both models parse the same object: Advertisement keeps the text content and
		// AdvertisementCalling keeps the URL.
		assertEquals("健康热线为您服务", Advertisement.fromJson(new TopsJSonObject(ad)).getTxt().getContent());
		assertEquals("www.example.com/ad", AdvertisementCalling.fromJson(new TopsJSonObject(ad)).getTxt().getUrl());
	}

	@Test
	public void rechargeWithCard() {
		ActMain act = phone();
		click(act, R.id.act_phone_ll_4icon_2);
		ActRecharge recharge = next(act, ActRecharge.class);
		// Checks run in order, card number first and then password, and each has its own toast.
		click(recharge, R.id.act_phone_recharge_btn);
		assertEquals("请输入充值卡号", toast());
		type(recharge, R.id.act_phone_recharge_et_id, "800001");
		click(recharge, R.id.act_phone_recharge_btn);
		assertEquals("请输入充值卡密码", toast());
		type(recharge, R.id.act_phone_recharge_et_key, "1234");
		click(recharge, R.id.act_phone_recharge_btn);
		// An unknown card is refused.
		waitFor(() -> "充值卡无效或已被使用".equals(toast()));

		// Once the stub knows the card it is accepted once, and submitting it again is refused.
		stubs.pay.addCard("800001", "1234", 30);
		click(recharge, R.id.act_phone_recharge_btn);
		waitFor(() -> "提交成功，请在两分钟后查询余额".equals(toast()));
		click(recharge, R.id.act_phone_recharge_btn);
		waitFor(() -> "充值卡无效或已被使用".equals(toast()));

		// A new main screen reads the balance from the server and shows the card's value 30 as
		// 30.0.
		ActMain again = startMain();
		click(again, R.id.act_main_ll_bottom_5);
		waitFor(() -> text(again, R.id.act_me_tv_telephonecharge).equals("话费余额：30.0"));
	}

	@Test
	public void inviteBySms() {
		ActMain act = phone();
		click(act, R.id.act_phone_ll_4icon_3);
		Intent sms = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The invite opens an SMS intent with an empty smsto: recipient and the body from
		// act_phone_sharecontent.
		assertEquals("smsto:", sms.getDataString());
		assertEquals(act.getString(R.string.act_phone_sharecontent), sms.getStringExtra("sms_body"));
	}

	@Test
	public void contactsTabSortsFiltersAndCalls() {
		ActMain act = phone();
		stubs.phone.setBalance("10001", 5);
		waitFor(() -> ((ViewPager) act.findViewById(R.id.act_phone_vp)).getAdapter() != null);
		click(act, R.id.act_phone_iv_contacts);
		settle();
		assertTrue(shown(act, R.id.act_contacts_et_filter));
		// The Latin name comes first, then the Chinese names in pinyin order, then the number-only
		// entry; the hotline comes from the server.
		assertEquals("[Alice, 陈静, 李娜, 王芳, 张伟, 110]", shownContacts(act, R.id.country_lvcountry).toString());
		assertEquals("4008001234", text(act, R.id.act_contacts_tv_hotline));
		// Typing in the filter hides non-matching rows instead of removing them from the adapter.
		type(act, R.id.act_contacts_et_filter, "138");
		assertEquals("[王芳]", shownContacts(act, R.id.country_lvcountry).toString());

		ListView lv = (ListView) act.findViewById(R.id.country_lvcountry);
		// Position 3 counts hidden rows; in the full order it is the one contact left shown by the
		// filter "138".
		lv.getAdapter().getView(3, null, lv).findViewById(R.id.act_phone_contacts_list_item_ll).performClick();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals("13812340003", shadowOf(act).getNextStartedActivity().getStringExtra("tel"));

		// The hotline row starts a call to the hotline number.
		click(act, R.id.act_contacts_ll_hotline);
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		assertEquals("4008001234", shadowOf(act).getNextStartedActivity().getStringExtra("tel"));
	}

	@Test
	public void contactsTabFromBottomBarShowsHotline() {
		ActMain act = registered("13300000002", "pw");
		click(act, R.id.act_main_ll_bottom_3);
		waitFor(() -> text(act, R.id.act_contacts_tv_hotline).equals("4008001234"));
		// Opened from the bottom bar, the tab lists all six contacts and loads the hotline.
		assertEquals(6, shownContacts(act, R.id.country_lvcountry).size());
	}

	@Test
	public void dailyCheckIn() {
		ActMain act = registered("13300000003", "pw");
		click(act, R.id.act_main_ll_bottom_4);
		click(act, R.id.act_sign_btn);
		waitFor(() -> "签到成功".equals(toast()));
		// The button is enabled again only after the first reply, and a second check-in on the
		// same day is refused.
		waitFor(() -> act.findViewById(R.id.act_sign_btn).isEnabled());
		click(act, R.id.act_sign_btn);
		waitFor(() -> "今天已签到过了".equals(toast()));
	}

	@Test
	public void callRecordsFromMe() {
		ActMain act = phone();
		click(act, R.id.act_main_ll_bottom_5);
		click(act, R.id.act_me_ll_telephonecharge);
		org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
		// Me opens the call log for a result with REQUEST_ME_CALLLOG; req.intent is reused later
		// to build a second log.
		assertEquals(FragMe.REQUEST_ME_CALLLOG, req.requestCode);
		ActCalllog empty = Robolectric.buildActivity(ActCalllog.class, req.intent).setup().get();
		// With no calls, the log toasts that there are no records and shows no rows.
		waitFor(() -> "无记录".equals(toast()));
		assertEquals(0, rows(empty, R.id.act_calllog_lv));

		stubs.phone.setBalance("10001", 5);
		click(act, R.id.act_main_ll_bottom_2);
		dial(act, "13812340003");
		click(act, R.id.act_phone_btn_call);
		waitFor(() -> "呼叫成功，请等待接通".equals(toast()));
		ActCalllog log = Robolectric.buildActivity(ActCalllog.class, req.intent).setup().get();
		waitFor(() -> rows(log, R.id.act_calllog_lv) == 1);
		assertEquals("13812340003", rowText(log, R.id.act_calllog_lv, 0, R.id.act_calllog_list_item_tv_phone));
		// The rate and charge columns show the stub's values, and the time column contains the
		// dash separator.
		assertEquals("60", rowText(log, R.id.act_calllog_lv, 0, R.id.act_calllog_list_item_tv_rate));
		assertEquals("10", rowText(log, R.id.act_calllog_lv, 0, R.id.act_calllog_list_item_tv_pay));
		assertTrue(rowText(log, R.id.act_calllog_lv, 0, R.id.act_calllog_list_item_tv_time).contains("——"));

		click(act, R.id.act_main_ll_bottom_5);
		// Returning the log's result to ActMain refreshes the Me balance, which drops from 5 to
		// 4.9 after the one call.
		shadowOf(act).receiveResult(req.intent, 0, null);
		waitFor(() -> text(act, R.id.act_me_tv_telephonecharge).equals("话费余额：4.9"));
	}
}
