/*
 * Robolectric tests for the magazine section: the issue grid and year picker in ActHome3, the
 * issue and chapter screens, chapter favorites, the contribute and cooperation pages with their
 * message form, and the appointment page. magazine() registers a user, walks from the home tab to
 * ActHome3 and stores the main activity in main. open() builds any screen from that activity with
 * a cid extra, so magazine() must run first in every test that calls open(). leaveMessage() drives
 * ActMessage through its input checks and feeds the result back to the page that started it.
 */
package jkbl.healthreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.view.View;
import android.widget.ListView;

import com.tormera.healthreview.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import jkbl.healthreview.activity.ActFavorite;
import jkbl.healthreview.activity.ActHome3;
import jkbl.healthreview.activity.ActHome31;
import jkbl.healthreview.activity.ActHome311;
import jkbl.healthreview.activity.ActHome32;
import jkbl.healthreview.activity.ActHome33;
import jkbl.healthreview.activity.ActHome4;
import jkbl.healthreview.activity.ActMain;
import jkbl.healthreview.activity.ActMessage;
import jkbl.healthreview.communication.dzzzpage.control.ClientDzzzChapterDetailPage;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzChapterDetailPage;

import java.util.concurrent.atomic.AtomicInteger;

public class MagazineTest extends AppCase {

	/**
	 * Set by magazine() and read by open(); it stays null until magazine() has run.
	 */
	private ActMain main;

	private ActHome3 magazine() {
		main = registered("13400000001", "pw");
		click(main, R.id.act_main_ll_bottom_1);
		click(main, R.id.act_home_ll_dzzz);
		return next(main, ActHome3.class);
	}

	/**
	 * Builds each cell with getView(i, null, gv), so the text does not depend on the grid having
	 * been laid out.
	 */
	private static String grid(ActHome3 act) {
		GridView gv = (GridView) act.findViewById(R.id.act_home_dzzz_gv);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < gv.getAdapter().getCount(); i++)
			sb.append(((android.widget.TextView) gv.getAdapter().getView(i, null, gv)
					.findViewById(R.id.act_home_dzzz_item_tv)).getText()).append(' ');
		return sb.toString().trim();
	}

	private <T extends Activity> T open(Class<T> cls, int cid) {
		return Robolectric.buildActivity(cls, new Intent(main, cls).putExtra("cid", cid)).setup().get();
	}

	@Test
	public void yearsLoadAndIssuesShowInTwoColumns() {
		ActHome3 act = magazine();
		waitFor(() -> grid(act).equals("2026年第1期 2026年第2期"));
		assertEquals(2, ((GridView) act.findViewById(R.id.act_home_dzzz_gv)).getNumColumns());
	}

	/** 第2期没有封面：复用的格子显示占位图，而不是上一期的封面或其仍在加载的封面 */
	@Test
	public void issueWithoutCoverShowsPlaceholderInReusedCell() {
		ActHome3 act = magazine();
		waitFor(() -> grid(act).equals("2026年第1期 2026年第2期"));
		GridView gv = (GridView) act.findViewById(R.id.act_home_dzzz_gv);
		// Clearing the memory cache makes issue 1's cover load from scratch.
		ImageLoader.getInstance().clearMemoryCache();
		View cell = gv.getAdapter().getView(0, null, gv);
		ImageView iv = (ImageView) cell.findViewById(R.id.act_home_dzzz_item_iv);
		// Waits until res reports -1 for the cell's drawable before the cell is rebound.
		waitFor(() -> res(iv.getDrawable()) == -1);
		// Rebinding the same cell to issue 2, which has no cover, must put the placeholder back
		// instead of leaving issue 1's cover in place.
		gv.getAdapter().getView(1, cell, gv);
		assertEquals(R.drawable.r_act_home_dzzz_detail_img_hint, res(iv.getDrawable()));

		// In the second round, binding 0 and then 1 at once leaves issue 1's cover load pending
		// while the cell shows issue 2. settle lets that load finish, and the late cover must not
		// replace the placeholder.
		ImageLoader.getInstance().clearMemoryCache();
		gv.getAdapter().getView(0, cell, gv);
		gv.getAdapter().getView(1, cell, gv);
		settle();
		assertEquals(R.drawable.r_act_home_dzzz_detail_img_hint, res(iv.getDrawable()));
	}

	@Test
	public void pickAnotherYear() {
		ActHome3 act = magazine();
		waitFor(() -> grid(act).equals("2026年第1期 2026年第2期"));
		click(act, R.id.act_home_dzzz_iv_years);
		// The year picker is a Dialog holding a ListView, and getLatestDialog returns the one just
		// opened.
		Dialog d = ShadowDialog.getLatestDialog();
		ListView years = (ListView) d.findViewById(R.id.dialog_lv);
		assertEquals(2, years.getAdapter().getCount());
		// Choosing the second year reloads the grid with that year's single issue and closes the
		// dialog.
		years.getAdapter().getView(1, null, years).findViewById(R.id.dialog_item_ll).performClick();
		waitFor(() -> grid(act).equals("2025年第1期"));
		assertFalse(d.isShowing());
	}

	@Test
	public void openIssueAndChapter() {
		ActHome3 act = magazine();
		waitFor(() -> grid(act).length() > 0);
		GridView gv = (GridView) act.findViewById(R.id.act_home_dzzz_gv);
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.act_home_dzzz_item_ll).performClick();
		ActHome31 issue = next(act, ActHome31.class);
		// Waits on both the index rows and the first detail field before reading any of the
		// issue's fields.
		waitFor(() -> rows(issue, R.id.act_home_dzzz_detail_lv_index) == 2 && text(issue, R.id.act_home_dzzz_detail_tv_1).length() > 0);
		assertEquals("2026年第1期", text(issue, R.id.act_home_dzzz_detail_tv_title));
		assertEquals("健康资讯编辑部", text(issue, R.id.act_home_dzzz_detail_tv_1));
		assertEquals("2026-01", text(issue, R.id.act_home_dzzz_detail_tv_2));
		assertEquals("冬季养生", text(issue, R.id.act_home_dzzz_detail_tv_3));
		assertEquals("免费", text(issue, R.id.act_home_dzzz_detail_tv_4));
		assertTrue(text(issue, R.id.act_home_dzzz_detail_tv_5).contains("冬季养生"));
		waitFor(() -> ((ImageView) issue.findViewById(R.id.act_home_dzzz_detail_iv_img)).getDrawable() != null);
		// Row 1 of the index opens ActHome311 for that chapter.
		row(issue, R.id.act_home_dzzz_detail_lv_index, 1).findViewById(R.id.act_home_dzzz_detail_index_item_ll).performClick();
		ActHome311 chapter = next(issue, ActHome311.class);
		waitFor(() -> text(chapter, R.id.act_home_dzzz_chapter_tv_title).equals("冬季运动注意事项"));
		assertTrue(text(chapter, R.id.act_home_dzzz_chapter_tv_content).contains("热身"));
	}

	@Test
	public void chapterFavoriteShowsInMeAndOpens() {
		magazine();
		// Marking chapter 1203 makes it the only entry in ActFavorite, and tapping that entry
		// opens ActHome311 already marked.
		ActHome311 chapter = open(ActHome311.class, 1203);
		waitFor(() -> shown(chapter, R.id.act_home_dzzz_chapter_tv_mark));
		click(chapter, R.id.act_home_dzzz_chapter_tv_mark);
		waitFor(() -> shown(chapter, R.id.act_home_dzzz_chapter_tv_marked));
		assertFalse(shown(chapter, R.id.act_home_dzzz_chapter_tv_mark));

		ActFavorite fav = Robolectric.buildActivity(ActFavorite.class, new Intent(main, ActFavorite.class)).setup().get();
		waitFor(() -> rows(fav, R.id.act_favorite_lv) == 1);
		assertEquals("儿童营养指南", rowText(fav, R.id.act_favorite_lv, 0, R.id.act_favorite_list_item_tv_content));
		row(fav, R.id.act_favorite_lv, 0).findViewById(R.id.act_favorite_list_item_tv_content).performClick();
		ActHome311 again = next(fav, ActHome311.class);
		waitFor(() -> shown(again, R.id.act_home_dzzz_chapter_tv_marked));
	}

	@Test
	public void removeChapterFavoriteAnswers() {
		magazine();
		ActHome311 chapter = open(ActHome311.class, 1203);
		waitFor(() -> shown(chapter, R.id.act_home_dzzz_chapter_tv_mark));
		click(chapter, R.id.act_home_dzzz_chapter_tv_mark);
		waitFor(() -> shown(chapter, R.id.act_home_dzzz_chapter_tv_marked));
		// 9 is a sentinel, so the wait cannot pass before the callback reports. A first removal
		// reports 0 and a repeated removal reports -1.
		AtomicInteger code = new AtomicInteger(9);
		ClientDzzzChapterDetailPage client = new ClientDzzzChapterDetailPage(
				recorder(IDzzzChapterDetailPage.class, "onRemoveCollect", code));
		client.removeCollect(1203);
		waitFor(() -> code.get() == 0);
		ActHome311 again = open(ActHome311.class, 1203);
		waitFor(() -> shown(again, R.id.act_home_dzzz_chapter_tv_mark));
		client.removeCollect(1203);
		waitFor(() -> code.get() == -1);
	}

	@Test
	public void contributePageAndMessage() {
		magazine();
		// The page is opened with cid 0, yet the message form it starts carries the page's own id:
		// 3 here and 5 for cooperation.
		ActHome32 act = open(ActHome32.class, 0);
		waitFor(() -> text(act, R.id.act_home_dzzz_contribute_tv_content).contains("欢迎投稿"));
		leaveMessage(act, R.id.act_home_dzzz_contribute_tv_reply, 3);
		waitFor(() -> rows(act, R.id.act_home_dzzz_contribute_lv) == 1);
		assertEquals("王五", rowText(act, R.id.act_home_dzzz_contribute_lv, 0, R.id.act_home_list_message_item_tv1));
		assertEquals("想投一篇稿", rowText(act, R.id.act_home_dzzz_contribute_lv, 0, R.id.act_home_list_message_item_tv3));
	}

	@Test
	public void cooperationPageAndMessage() {
		magazine();
		ActHome33 act = open(ActHome33.class, 0);
		waitFor(() -> text(act, R.id.act_home_dzzz_cooperation_tv_content).contains("医疗机构"));
		leaveMessage(act, R.id.act_home_dzzz_cooperation_tv_reply, 5);
		waitFor(() -> rows(act, R.id.act_home_dzzz_cooperation_lv) == 1);
		assertEquals("想投一篇稿", rowText(act, R.id.act_home_dzzz_cooperation_lv, 0, R.id.act_home_list_message_item_tv3));
	}

	@Test
	public void appointmentInformation() {
		magazine();
		// The appointment entry is on the home tab of main, which magazine() left open.
		click(main, R.id.act_home_ll_yygh);
		ActHome4 act = next(main, ActHome4.class);
		waitFor(() -> text(act, R.id.act_home_yygh_tv).contains("预约挂号请拨打"));
	}

	/** 留言表单要求姓名、电话和内容，发表后页面重新读取留言 */
	private static void leaveMessage(Activity page, int replyId, int cid) {
		click(page, replyId);
		Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
		// The form is started for a result, with the page's own cid.
		assertEquals(cid, intent.getIntExtra("cid", -1));
		ActMessage msg = Robolectric.buildActivity(ActMessage.class, intent).setup().get();
		assertTrue(shown(msg, R.id.act_message_et_1) && shown(msg, R.id.act_message_et_2));
		click(msg, R.id.act_message_btn);
		assertEquals("请输入姓名", toast());
		type(msg, R.id.act_message_et_1, "王五");
		click(msg, R.id.act_message_btn);
		assertEquals("请输入电话", toast());
		type(msg, R.id.act_message_et_2, "13911112222");
		click(msg, R.id.act_message_btn);
		assertEquals("请输入内容", toast());
		type(msg, R.id.act_message_et_3, "想投一篇稿");
		click(msg, R.id.act_message_btn);
		waitFor(msg::isFinishing);
		shadowOf(page).receiveResult(intent, Activity.RESULT_OK, null);
	}
}
