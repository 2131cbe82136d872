/*
 * Base class for Robolectric UI tests. Before each test it starts a new Stubs set, registers the
 * contacts stub and reloads the current user from empty storage; after each test it stops the
 * stubs. Helpers act on views as a user would. waitFor and settle run main-looper messages while
 * replies from worker threads arrive.
 */
package jkbl.healthreview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import jkbl.healthreview.activity.ActMain;
import jkbl.healthreview.communication.userinfo.control.ClientUserInfo;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.stubs.ContactsStub;
import jkbl.healthreview.stubs.Stubs;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;

/**
 * 测试基类：每个测试启动新的替身服务器，清空当前用户；辅助方法像用户一样操作界面
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	/**
	 * Replaced before every test, so no stub state carries over from one test to the next.
	 */
	protected Stubs stubs;

	@Before
	public void startStubs() throws Exception {
		stubs = new Stubs();
		ContactsStub.register();
		// 静态的当前用户在测试之间保留，从空的存储重新读取即清空
		CommunicateWithServer.loadCurUser(RuntimeEnvironment.getApplication(), UserInfo.class);
	}

	@After
	public void stopStubs() {
		stubs.stop();
	}

	/** 处理主线程消息，直到条件成立（最多10秒） */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is 10 seconds; the looper is idled before each check so posted UI updates
		// count, and running out fails with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** 稍等片刻并处理主线程消息，用于确认没有变化 */
	protected static void settle() {
		// 25 rounds, each an idle and a 20 ms sleep, about half a second in all.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		// Idling after the click runs anything the click posted, so callers can check the views
		// straight away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	protected static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	protected static boolean shown(Activity act, int id) {
		View v = act.findViewById(id);
		return v != null && v.isShown();
	}

	/** 最近一个提示的文字（自定义视图） */
	protected static String toast() {
		// Null until some toast has been shown.
		if (ShadowToast.getLatestToast() == null)
			return null;
		// Reads the custom view's toast_item_tv, the text that BaseFragment.showToast sets.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_item_tv)).getText().toString();
	}

	protected static ActMain startMain() {
		return Robolectric.buildActivity(ActMain.class).setup().get();
	}

	/** 在“我的”页注册一个新用户，等到手机账户同步完成 */
	protected static ActMain registered(String phone, String pwd) {
		ActMain act = startMain();
		click(act, R.id.act_me_tv_login_register);
		type(act, R.id.act_me_register_et_id, phone);
		type(act, R.id.act_me_register_et_key, pwd);
		click(act, R.id.act_me_register_btn_register);
		// A non-empty user id, not merely a current user, marks that step as done.
		waitFor(() -> ClientUserInfo.getCurUser() != null && ClientUserInfo.getCurUser().getUser_id() != null
				&& !ClientUserInfo.getCurUser().getUser_id().isEmpty());
		return act;
	}

	/** 按1080x1920排版整个界面，列表因此放入其行和表头 */
	protected static void layout(Activity act) {
		View root = act.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	/** 列表的行数（不含表头） */
	protected static int rows(Activity act, int listId) {
		ListView lv = (ListView) act.findViewById(listId);
		// Example: 6 adapter entries with one header give 5 rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	/** 列表第i行（不含表头），由其适配器生成 */
	protected static View row(Activity act, int listId, int i) {
		ListView lv = (ListView) act.findViewById(listId);
		// Index i is shifted past the headers, and each call builds a fresh view from the adapter
		// instead of taking one of the list's children.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	protected static String rowText(Activity act, int listId, int i, int textId) {
		return ((TextView) row(act, listId, i).findViewById(textId)).getText().toString();
	}

	/** 图片取自的资源，-1为加载来的图片 */
	protected static int res(Drawable d) {
		// Uses Robolectric's record of the resource id the drawable was created from.
		return shadowOf(d).getCreatedFromResId();
	}

	/** 只记下一个回调的结果码的显示者 */
	protected static <T> T recorder(Class<T> itf, String callback, AtomicInteger code) {
		// Every method on the proxy returns null, so it suits interfaces whose methods return void
		// or objects; the named callback's first argument must be an Integer.
		return itf.cast(Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[]{itf}, (proxy, m, args) -> {
			if (m.getName().equals(callback))
				code.set((Integer) args[0]);
			return null;
		}));
	}

	/** 打开act启动的下一个界面 */
	protected static <T extends Activity> T next(Activity act, Class<T> cls) {
		// Takes the next started intent, consuming it, fails unless it targets cls, and then
		// builds and sets up that activity with the same intent.
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertTrue("started " + intent, intent != null && intent.getComponent() != null
				&& intent.getComponent().getClassName().equals(cls.getName()));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
