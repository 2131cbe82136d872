/*
 * Drives account flows through the real screens under Robolectric: registering, logging in,
 * editing the profile, changing the password, settings, logout, tab switching and replies that
 * arrive late. Each test starts from AppCase's fresh stubs and empty user, then types into views
 * and clicks them as a user would. Server replies come back on other threads, so results are
 * polled with waitFor.
 */
package jkbl.healthreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.tormera.healthreview.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jkbl.healthreview.activity.ActMain;
import jkbl.healthreview.activity.ActSet;
import jkbl.healthreview.activity.ActSet1;
import jkbl.healthreview.activity.ActSet2;
import jkbl.healthreview.activity.FragMe;
import jkbl.healthreview.communication.userinfo.control.ClientUserInfo;
import jkbl.healthreview.view.DateDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class AccountTest extends AppCase {

	/**
	 * Text color of the selected bottom-tab label; bottomBarShowsOneTabAtATime checks that only
	 * the chosen label has it.
	 */
	private static final int CHECKED = 0xFF2E9D6A;

	/**
	 * After registering, the Me page shows the phone in two places, hides both account panels and
	 * reveals the bottom bar. The linked phone account gives user id "10001", the id that
	 * loginFillsProfileFavoritesAndBalance sets a balance for on its own fresh stubs.
	 */
	@Test
	public void registerShowsProfileAndLinksPhoneAccount() {
		ActMain act = registered("13800000001", "pw1");
		waitFor(() -> text(act, R.id.act_me_tv_tel).equals("13800000001")
				&& text(act, R.id.act_me_tv_item_tel).equals("13800000001"));
		assertFalse(shown(act, R.id.act_me_rl_register));
		assertFalse(shown(act, R.id.act_me_rl_login));
		assertTrue(shown(act, R.id.act_main_rl_bottom));
		assertEquals("10001", ClientUserInfo.getCurUser().getUser_id());
	}

	/**
	 * Registering a phone that is already taken fails. The register button reading "注册" again
	 * marks the reply, after which the register panel is still shown and no one is signed in.
	 */
	@Test
	public void registerTakenPhoneIsRefused() {
		registered("13800000001", "pw1");
		logoutDirectly();
		ActMain fresh = startMain();
		click(fresh, R.id.act_me_tv_login_register);
		type(fresh, R.id.act_me_register_et_id, "13800000001");
		type(fresh, R.id.act_me_register_et_key, "other");
		click(fresh, R.id.act_me_register_btn_register);
		waitFor(() -> text(fresh, R.id.act_me_register_btn_register).equals("注册"));
		assertTrue(shown(fresh, R.id.act_me_rl_register));
		assertNull(ClientUserInfo.getCurUser());
	}

	@Test
	public void loginFillsProfileFavoritesAndBalance() {
		registered("13800000002", "pw2");
		logoutDirectly();
		// The balance is set before login, so the Me page reads 12.5 once login completes; the
		// favorites count is 0 because nothing was saved.
		stubs.phone.setBalance("10001", 12.5);
		ActMain act = startMain();
		type(act, R.id.act_me_login_et_id, "13800000002");
		type(act, R.id.act_me_login_et_key, "pw2");
		click(act, R.id.act_me_login_btn_login);
		waitFor(() -> text(act, R.id.act_me_tv_telephonecharge).equals("话费余额：12.5")
				&& text(act, R.id.act_me_tv_favorite).equals("收藏夹：0"));
		assertEquals("13800000002", text(act, R.id.act_me_tv_tel));
		assertTrue(shown(act, R.id.act_main_rl_bottom));
		assertFalse(shown(act, R.id.act_me_rl_login));
	}

	/**
	 * An empty phone and then an empty password are each refused at once with a toast while the
	 * button stays enabled; a wrong password goes to the server, whose refusal leaves the login
	 * panel up.
	 */
	@Test
	public void loginChecksItsFields() {
		registered("13800000003", "pw3");
		logoutDirectly();
		ActMain act = startMain();
		click(act, R.id.act_me_login_btn_login);
		assertEquals("请输入手机号", toast());
		type(act, R.id.act_me_login_et_id, "13800000003");
		click(act, R.id.act_me_login_btn_login);
		assertEquals("请输入密码", toast());
		assertTrue(act.findViewById(R.id.act_me_login_btn_login).isEnabled());
		type(act, R.id.act_me_login_et_key, "wrong");
		click(act, R.id.act_me_login_btn_login);
		waitFor(() -> "账号或密码错误".equals(toast()));
		assertNull(ClientUserInfo.getCurUser());
		assertTrue(shown(act, R.id.act_me_rl_login));
	}

	/**
	 * Registration leaves the user stored, so a second ActMain opens straight on the home list
	 * with the first tab label colored.
	 */
	@Test
	public void startAgainWithStoredUserOpensHome() {
		registered("13800000004", "pw4");
		ActMain act = startMain();
		assertTrue(shown(act, R.id.act_main_rl_bottom));
		assertTrue(shown(act, R.id.act_home_lv_list));
		assertEquals(CHECKED, ((TextView) act.findViewById(R.id.act_main_tv_bottom_1)).getCurrentTextColor());
	}

	@Test
	public void bottomBarShowsOneTabAtATime() {
		ActMain act = registered("13800000005", "pw5");
		int[] tabs = {R.id.act_main_ll_bottom_1, R.id.act_main_ll_bottom_2, R.id.act_main_ll_bottom_3,
				R.id.act_main_ll_bottom_4, R.id.act_main_ll_bottom_5};
		int[] labels = {R.id.act_main_tv_bottom_1, R.id.act_main_tv_bottom_2, R.id.act_main_tv_bottom_3,
				R.id.act_main_tv_bottom_4, R.id.act_main_tv_bottom_5};
		int[] content = {R.id.act_home_lv_list, R.id.act_phone_tv_input, R.id.act_contacts_et_filter,
				R.id.act_sign_btn, R.id.act_me_tv_set};
		// For each of the five tabs, only its own content is visible and only its own label has
		// CHECKED: 25 checks per click.
		for (int t = 0; t < 5; t++) {
			click(act, tabs[t]);
			for (int k = 0; k < 5; k++) {
				assertEquals(t == k, shown(act, content[k]));
				assertEquals(t == k, ((TextView) act.findViewById(labels[k])).getCurrentTextColor() == CHECKED);
			}
		}
	}

	/**
	 * With no user, tapping the home tab adds no home list to the view tree, and the login panel
	 * stays.
	 */
	@Test
	public void withoutUserOnlyMeOpens() {
		ActMain act = startMain();
		click(act, R.id.act_main_ll_bottom_1);
		assertNull(act.findViewById(R.id.act_home_lv_list));
		assertTrue(shown(act, R.id.act_me_rl_login));
	}

	/**
	 * Each text row opens an input dialog that edit fills and confirms; sex and birthday use their
	 * own dialogs.
	 */
	@Test
	public void editProfileFields() {
		ActMain act = registered("13800000006", "pw6");
		edit(act, R.id.act_me_rl_item_name, "张三");
		waitFor(() -> text(act, R.id.act_me_tv_item_name).equals("张三"));
		edit(act, R.id.act_me_rl_item_tel, "13912345678");
		waitFor(() -> text(act, R.id.act_me_tv_item_tel).equals("13912345678"));
		edit(act, R.id.act_me_rl_item_email, "a@b.cn");
		waitFor(() -> text(act, R.id.act_me_tv_item_email).equals("a@b.cn"));
		edit(act, R.id.act_me_rl_item_address, "人民路1号");
		waitFor(() -> text(act, R.id.act_me_tv_item_address).equals("人民路1号"));

		click(act, R.id.act_me_rl_item_sex);
		Dialog sex = ShadowDialog.getLatestDialog();
		sex.findViewById(R.id.dialog_ll_female).performClick();
		sex.findViewById(R.id.dialog_btn_ok).performClick();
		waitFor(() -> text(act, R.id.act_me_tv_item_sex).equals("女"));

		click(act, R.id.act_me_rl_item_birthday);
		Dialog date = ShadowDialog.getLatestDialog();
		((DatePicker) date.findViewById(R.id.dialog_dp)).updateDate(1990, 4, 17);
		date.findViewById(R.id.dialog_btn_ok).performClick();
		// DatePicker months are zero-based, so month 4 is May, and the profile shows the month
		// zero-padded.
		waitFor(() -> text(act, R.id.act_me_tv_item_birthday).equals("1990-05-17"));
	}

	/**
	 * Month 7 of GregorianCalendar is August; the dialog reports "2013-8-23" without padding,
	 * unlike the profile's birthday display.
	 */
	@Test
	public void dateDialogOpensOnTheDateItIsGiven() {
		DateDialog d = new DateDialog(startMain(), "生日", new GregorianCalendar(2013, 7, 23).getTimeInMillis());
		String[] picked = new String[1];
		d.setOnOkListener(content -> picked[0] = content);
		d.show();
		d.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals("2013-8-23", picked[0]);
	}

	/** 首页、我的、签到的请求未回复时离开主界面：迟到的回复被忽略，不使工作线程崩溃 */
	@Test
	public void repliesAfterLeavingTheMainScreenAreIgnored() {
		registered("13800000010", "pw");
		// Exceptions on worker threads don't fail a JUnit test, so a default handler collects
		// them, and the finally block restores the old handler for later tests.
		List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			// Both stub monitors are held from setup through destroy; settle afterwards gives the
			// delayed replies time to reach the destroyed screen.
			synchronized (stubs.content) {
				synchronized (stubs.phone) {
					ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class).setup();
					click(main.get(), R.id.act_main_ll_bottom_4);
					click(main.get(), R.id.act_sign_btn);
					click(main.get(), R.id.act_main_ll_bottom_5);
					main.pause().stop().destroy();
				}
			}
			settle();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
		// Comparing against "[]" puts any collected exceptions into the failure message.
		assertEquals("[]", crashes.toString());
	}

	/**
	 * The password dialog checks an empty first field, an empty second field and then a mismatch,
	 * each with its own toast, before it sends. Logging in with the new password shows that the
	 * change reached the server.
	 */
	@Test
	public void changePassword() {
		ActMain act = registered("13800000007", "old");
		ActSet set = openSettings(act);
		click(set, R.id.act_set_rl_resetpwd);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals("请输入密码", toast());
		((TextView) d.findViewById(R.id.dialog_et_content1)).setText("new");
		d.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals("请输入重复密码", toast());
		((TextView) d.findViewById(R.id.dialog_et_content2)).setText("other");
		d.findViewById(R.id.dialog_btn_ok).performClick();
		assertEquals("两次密码不同", toast());
		((TextView) d.findViewById(R.id.dialog_et_content2)).setText("new");
		d.findViewById(R.id.dialog_btn_ok).performClick();
		waitFor(() -> "修改密码成功".equals(toast()));

		logoutDirectly();
		ActMain again = startMain();
		type(again, R.id.act_me_login_et_id, "13800000007");
		type(again, R.id.act_me_login_et_key, "new");
		click(again, R.id.act_me_login_btn_login);
		waitFor(() -> ClientUserInfo.getCurUser() != null);
	}

	/**
	 * Clearing the cache shows its toast at once; feedback and about each start a screen, opened
	 * with next, whose text is polled.
	 */
	@Test
	public void settingsClearCacheFeedbackAndAbout() {
		ActSet set = openSettings(registered("13800000008", "pw8"));
		click(set, R.id.act_set_rl_clear);
		assertEquals("已清理缓存", toast());
		click(set, R.id.act_set_rl_feedback);
		ActSet1 feedback = next(set, ActSet1.class);
		waitFor(() -> text(feedback, R.id.act_set_feedback_tv).contains("意见或建议"));
		click(set, R.id.act_set_rl_about);
		ActSet2 about = next(set, ActSet2.class);
		waitFor(() -> text(about, R.id.act_set_about_tv).contains("版本1.0"));
	}

	/**
	 * Robolectric records the started settings screen but delivers no result by itself, so the
	 * test hands RESULT_LOGOUT to ActMain. The Me page then returns to login, and no user remains
	 * stored.
	 */
	@Test
	public void logoutReturnsToLoginPanel() {
		ActMain act = registered("13800000009", "pw9");
		ActSet set = openSettings(act);
		click(set, R.id.act_set_btn_logout);
		assertTrue(set.isFinishing());
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent,
				ActSet.RESULT_LOGOUT, null);
		waitFor(() -> shown(act, R.id.act_me_rl_login));
		assertFalse(shown(act, R.id.act_main_rl_bottom));
		assertNull(ClientUserInfo.getUser(act));
	}

	/**
	 * Back starts a home-category intent and leaves ActMain running instead of finishing it.
	 */
	@Test
	public void backGoesHome() {
		ActMain act = startMain();
		act.onBackPressed();
		Intent home = shadowOf(act).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(act.isFinishing());
	}

	/**
	 * Robolectric only records the launch, so the request code is checked and ActSet is built from
	 * the recorded intent; peek leaves that intent in place.
	 */
	private ActSet openSettings(ActMain act) {
		click(act, R.id.act_main_ll_bottom_5);
		click(act, R.id.act_me_tv_set);
		Intent intent = shadowOf(act).peekNextStartedActivityForResult().intent;
		assertEquals(FragMe.REQUEST_ME_SET, shadowOf(act).peekNextStartedActivityForResult().requestCode);
		return org.robolectric.Robolectric.buildActivity(ActSet.class, intent).setup().get();
	}

	/**
	 * Fills the single input of the latest dialog and confirms it; the click must have shown that
	 * dialog.
	 */
	private static void edit(Activity act, int row, String value) {
		click(act, row);
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		((TextView) d.findViewById(R.id.dialog_et_content)).setText(value);
		d.findViewById(R.id.dialog_btn_ok).performClick();
	}

	/**
	 * Removes the stored user without going through settings, so the next ActMain starts signed
	 * out.
	 */
	private static void logoutDirectly() {
		jkbl.healthreview.topssdk.http.CommunicateWithServer.removeUser();
	}
}
