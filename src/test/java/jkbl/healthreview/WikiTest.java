/*
 * Exercises the health-wiki screens: the hub, the disease and vaccine pages with a category list
 * on the left and a title list on the right, the detail pages, and posting comments through
 * ActMessage. Each test first calls hub(), which registers a user and clicks through ActMain.
 * Pages that fill from requests are checked through waitFor, and the expected titles, counts and
 * ids depend on the data that the servers return. Robolectric only records activities that are
 * started, so each test builds the next page itself from the recorded intent.
 */
package jkbl.healthreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import jkbl.healthreview.activity.ActHome1;
import jkbl.healthreview.activity.ActHome11;
import jkbl.healthreview.activity.ActHome111;
import jkbl.healthreview.activity.ActHome12;
import jkbl.healthreview.activity.ActHome121;
import jkbl.healthreview.activity.ActMain;
import jkbl.healthreview.activity.ActMessage;

public class WikiTest extends AppCase {

	/**
	 * Gets a registered ActMain for a fixed phone number, clicks bottom tab 1 and then the
	 * health-wiki entry, and returns the ActHome1 that was started. readDiseaseAndComment expects
	 * this same number to be shown as the comment author.
	 */
	private ActHome1 hub() {
		ActMain act = registered("13600000001", "pw");
		click(act, R.id.act_main_ll_bottom_1);
		click(act, R.id.act_home_ll_jkbk);
		return next(act, ActHome1.class);
	}

	/**
	 * Clicks the view with the id clickable inside row i, not the row itself, then calls settle()
	 * before the caller checks the list.
	 */
	private static void tap(Activity act, int list, int i, int clickable) {
		row(act, list, i).findViewById(clickable).performClick();
		settle();
	}

	/**
	 * Joins the textId text of every row with single spaces. For example, rows 感冒 and 手足口病 give
	 * "感冒 手足口病". The trailing space is trimmed so that exact comparisons work, and zero rows give
	 * "".
	 */
	private static String titles(Activity act, int list, int textId) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows(act, list); i++)
			sb.append(rowText(act, list, i, textId)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void hubOpensDiseasesAndVaccines() {
		ActHome1 hub = hub();
		click(hub, R.id.act_home_jkbk_ll_jbbk);
		next(hub, ActHome11.class);
		click(hub, R.id.act_home_jkbk_ll_ym);
		next(hub, ActHome12.class);
	}

	@Test
	public void diseasesByPopulation() {
		// The page is built from an intent that has the hub as its context, not by clicking. hub()
		// still runs first so that the user is registered.
		ActHome11 act = Robolectric.buildActivity(ActHome11.class, new Intent(hub(), ActHome11.class)).setup().get();
		int item = R.id.act_home_jkbk_jbbk_list_item_tv;
		// The first population entry starts out selected, with the diseases 感冒 and 手足口病. The right
		// list fills asynchronously, so the test waits for it.
		waitFor(() -> titles(act, R.id.act_home_jkbk_jbbk_lv_dxrq2, item).equals("感冒 手足口病"));
		assertEquals(5, rows(act, R.id.act_home_jkbk_jbbk_lv_dxrq1));
		TextView first = (TextView) row(act, R.id.act_home_jkbk_jbbk_lv_dxrq1, 0).findViewById(R.id.act_home_jkbk_jbbk_index_item_tv);
		assertEquals("儿童", first.getText().toString());
		assertEquals(0xFF212121, first.getCurrentTextColor());
		// Choosing row 1 of the population list changes the right list to its only disease, 高血压.
		tap(act, R.id.act_home_jkbk_jbbk_lv_dxrq1, 1, R.id.act_home_jkbk_jbbk_index_item_ll);
		waitFor(() -> titles(act, R.id.act_home_jkbk_jbbk_lv_dxrq2, item).equals("高血压"));
		// Clicking a disease row starts its detail page with the content id in the cid extra: 202
		// for 高血压 here. A result of -1 would mean the extra was missing.
		row(act, R.id.act_home_jkbk_jbbk_lv_dxrq2, 0).findViewById(R.id.act_home_jkbk_jbbk_list_item_ll).performClick();
		assertEquals(202, shadowOf(act).getNextStartedActivity().getIntExtra("cid", -1));
	}

	@Test
	public void diseasesByDepartmentBesideEmptyPopulation() {
		ActHome11 act = Robolectric.buildActivity(ActHome11.class, new Intent(hub(), ActHome11.class)).setup().get();
		int item = R.id.act_home_jkbk_jbbk_list_item_tv;
		// Both tabs load at startup: two diseases for the first population entry and four
		// department rows.
		waitFor(() -> rows(act, R.id.act_home_jkbk_jbbk_lv_dxrq2) == 2 && rows(act, R.id.act_home_jkbk_jbbk_lv_ksfl1) == 4);
		// 女性下没有疾病：显示空表头
		tap(act, R.id.act_home_jkbk_jbbk_lv_dxrq1, 2, R.id.act_home_jkbk_jbbk_index_item_ll);
		// The empty state is a list header, not a data row, so rows() reports 0 while
		// getHeaderViewsCount reports 1.
		waitFor(() -> ((ListView) act.findViewById(R.id.act_home_jkbk_jbbk_lv_dxrq2)).getHeaderViewsCount() == 1
				&& rows(act, R.id.act_home_jkbk_jbbk_lv_dxrq2) == 0);
		layout(act);

		// The department list was already filled at startup, so its first department's diseases,
		// 感冒 and 高血压, are checked without waiting.
		click(act, R.id.act_home_jkbk_jbbk_ll_ksfl_tab);
		assertTrue(shown(act, R.id.act_home_jkbk_jbbk_lv_ksfl1));
		assertFalse(shown(act, R.id.act_home_jkbk_jbbk_lv_dxrq1));
		assertEquals("感冒 高血压", titles(act, R.id.act_home_jkbk_jbbk_lv_ksfl2, item));
		tap(act, R.id.act_home_jkbk_jbbk_lv_ksfl1, 1, R.id.act_home_jkbk_jbbk_index_item_ll);
		waitFor(() -> titles(act, R.id.act_home_jkbk_jbbk_lv_ksfl2, item).equals("骨折 颈椎病"));
		// 眼科下也没有疾病：两个列表各自显示空表头
		tap(act, R.id.act_home_jkbk_jbbk_lv_ksfl1, 3, R.id.act_home_jkbk_jbbk_index_item_ll);
		waitFor(() -> ((ListView) act.findViewById(R.id.act_home_jkbk_jbbk_lv_ksfl2)).getHeaderViewsCount() == 1);
		layout(act);
		click(act, R.id.act_home_jkbk_jbbk_ll_dxrq_tab);
		layout(act);
		assertTrue(shown(act, R.id.act_home_jkbk_jbbk_lv_dxrq2));
		// A ListView with a header wraps its adapter so that position 0 is the header. getView(0)
		// then returns the header view that is already attached to the list, which shows that both
		// empty headers are still in place after the tab switch.
		for (int id : new int[]{R.id.act_home_jkbk_jbbk_lv_dxrq2, R.id.act_home_jkbk_jbbk_lv_ksfl2}) {
			ListView lv = (ListView) act.findViewById(id);
			assertEquals(lv, lv.getAdapter().getView(0, null, lv).getParent());
		}
	}

	@Test
	public void readDiseaseAndComment() {
		// Opens the detail page for content id 201, which the data gives as 感冒, directly through
		// its intent.
		ActHome111 act = Robolectric.buildActivity(ActHome111.class,
				new Intent(hub(), ActHome111.class).putExtra("cid", 201)).setup().get();
		waitFor(() -> text(act, R.id.act_home_jkbk_jbbk_detail_tv_content).contains("上呼吸道感染"));
		assertEquals("感冒", text(act, R.id.act_home_jkbk_jbbk_detail_tv_name));
		TextView content = (TextView) act.findViewById(R.id.act_home_jkbk_jbbk_detail_tv_content);
		// The content starts collapsed to 10 lines, and a click raises the limit to 999.
		assertEquals(10, content.getMaxLines());
		content.performClick();
		assertEquals(999, content.getMaxLines());
		// With no comments yet, the comment list holds only its header.
		waitFor(() -> ((ListView) act.findViewById(R.id.act_home_jkbk_jbbk_detail_lv)).getHeaderViewsCount() == 1);

		comment(act, R.id.act_home_jkbk_jbbk_detail_tv_reply, "多喝水有用");
		waitFor(() -> rows(act, R.id.act_home_jkbk_jbbk_detail_lv) == 1);
		assertEquals("多喝水有用", rowText(act, R.id.act_home_jkbk_jbbk_detail_lv, 0, R.id.act_home_list_message_item_tv3));
		// The author shown is the phone number registered in hub().
		assertEquals("13600000001", rowText(act, R.id.act_home_jkbk_jbbk_detail_lv, 0, R.id.act_home_list_message_item_tv1));
	}

	@Test
	public void vaccinesByStageAndDetailWithComment() {
		ActHome12 act = Robolectric.buildActivity(ActHome12.class, new Intent(hub(), ActHome12.class)).setup().get();
		int item = R.id.act_home_jkbk_jbbk_list_item_tv;
		waitFor(() -> titles(act, R.id.act_home_jkbk_ym_lv_2, item).equals("乙肝疫苗 卡介苗"));
		// Three stages are listed. The first shows 乙肝疫苗 and 卡介苗, and the third (index 2) shows
		// only 脊灰疫苗.
		assertEquals(3, rows(act, R.id.act_home_jkbk_ym_lv_1));
		tap(act, R.id.act_home_jkbk_ym_lv_1, 2, R.id.act_home_jkbk_jbbk_index_item_ll);
		waitFor(() -> titles(act, R.id.act_home_jkbk_ym_lv_2, item).equals("脊灰疫苗"));
		row(act, R.id.act_home_jkbk_ym_lv_2, 0).findViewById(R.id.act_home_jkbk_jbbk_list_item_ll).performClick();
		// Clicking the vaccine row starts ActHome121, whose fields fill in once its detail request
		// returns.
		ActHome121 ym = next(act, ActHome121.class);
		waitFor(() -> text(ym, R.id.act_home_jkbk_ym_detail_tv_name).equals("脊灰疫苗"));
		assertEquals("2月龄", text(ym, R.id.act_home_jkbk_ym_detail_tv_content1));
		assertEquals("第1剂", text(ym, R.id.act_home_jkbk_ym_detail_tv_content2));
		assertTrue(text(ym, R.id.act_home_jkbk_ym_detail_tv_content3).contains("脊髓灰质炎"));
		assertEquals("少数儿童可能出现低热。", text(ym, R.id.act_home_jkbk_ym_detail_tv_content4));

		comment(ym, R.id.act_home_jkbk_ym_detail_tv_reply, "已经接种");
		waitFor(() -> rows(ym, R.id.act_home_jkbk_ym_detail_lv) == 1);
		assertEquals("已经接种", rowText(ym, R.id.act_home_jkbk_ym_detail_lv, 0, R.id.act_home_list_message_item_tv3));
	}

	/** 回复按钮打开留言页：空内容被拒绝，发表后关闭并把结果交回 */
	private static void comment(Activity detail, int replyId, String text) {
		// Clicking reply starts ActMessage for a result. The recorded intent is used to build that
		// page, because Robolectric does not launch it.
		click(detail, replyId);
		Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
		ActMessage msg = Robolectric.buildActivity(ActMessage.class, intent).setup().get();
		// On this page the first input is hidden, and only et_3 carries the comment.
		assertFalse(shown(msg, R.id.act_message_et_1));
		// Submitting while the field is empty must be refused with the toast 请输入内容.
		click(msg, R.id.act_message_btn);
		assertEquals("请输入内容", toast());
		type(msg, R.id.act_message_et_3, text);
		click(msg, R.id.act_message_btn);
		// Posting does not finish at once, so the test polls until the page calls finish.
		waitFor(msg::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(msg).getResultCode());
		// The detail page does not get the result by itself here. receiveResult delivers RESULT_OK
		// for the original intent so that the page's result handling runs, and the caller then
		// waits for the new row.
		shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
	}
}
