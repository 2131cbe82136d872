/*
 * Robolectric tests for the home tab of ActMain and the screens it opens: the news list, news
 * detail, notice, search and favorites. Each test starts from home(), which registers a user,
 * switches to the home tab and waits for the list and notice to load, so later steps see loaded
 * data. A screen is reached either by clicking and taking the next started activity, or by
 * building it directly from an Intent that carries a cid extra. favorite() creates favorites
 * through the detail screen's mark button. Tests then read them back in ActFavorite or remove them
 * through ClientNewsPage.
 */
package jkbl.healthreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jkbl.healthreview.activity.ActFavorite;
import jkbl.healthreview.activity.ActHome111;
import jkbl.healthreview.activity.ActHome121;
import jkbl.healthreview.activity.ActHome21;
import jkbl.healthreview.activity.ActHome22;
import jkbl.healthreview.activity.ActHome31;
import jkbl.healthreview.activity.ActHome311;
import jkbl.healthreview.activity.ActHome5;
import jkbl.healthreview.activity.ActHome6;
import jkbl.healthreview.activity.ActMain;
import jkbl.healthreview.activity.FragMe;
import jkbl.healthreview.communication.homepage.control.ClientNewsPage;
import jkbl.healthreview.communication.homepage.itf.INewsPage;

public class HomeTest extends AppCase {

	/**
	 * Returns only after the list has three rows and the notice is non-empty, so tests that check
	 * rows or the notice rely on this wait rather than on load timing.
	 */
	private ActMain home() {
		ActMain act = registered("13700000001", "pw");
		click(act, R.id.act_main_ll_bottom_1);
		waitFor(() -> rows(act, R.id.act_home_lv_list) == 3 && text(act, R.id.act_home_tv_notice).length() > 0);
		return act;
	}

	@Test
	public void homeListsNewsFirstLargeAndNotice() {
		ActMain act = home();
		assertEquals("欢迎使用健康资讯平台，新版电子期刊已上线。", text(act, R.id.act_home_tv_notice));
		// Row 0 uses the large layout (rl1 shown, ll1 gone) and row 1 uses the small one, so the
		// adapter picks the layout by position.
		View first = row(act, R.id.act_home_lv_list, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.act_home_news_item_rl1).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.act_home_news_item_ll1).getVisibility());
		assertEquals("冬季流感高发 专家提醒接种疫苗",
				((TextView) first.findViewById(R.id.act_home_news_item_tv1)).getText().toString());
		View second = row(act, R.id.act_home_lv_list, 1);
		assertEquals(View.VISIBLE, second.findViewById(R.id.act_home_news_item_ll1).getVisibility());
		assertEquals("每天步行半小时有益心脏健康",
				((TextView) second.findViewById(R.id.act_home_news_item_tv2_1)).getText().toString());
	}

	@Test
	public void openNewsItemShowsTextAndImages() {
		ActMain act = home();
		row(act, R.id.act_home_lv_list, 0).findViewById(R.id.act_home_news_item_rl1).performClick();
		ActHome5 news = next(act, ActHome5.class);
		waitFor(() -> text(news, R.id.act_home_news_detail_tv_content).contains("流感疫苗"));
		assertEquals("冬季流感高发 专家提醒接种疫苗", text(news, R.id.act_home_news_detail_tv_title));
		// The detail body is a Spanned with its images embedded as ImageSpan objects, so images
		// are counted as spans rather than as views.
		Spanned content = (Spanned) ((TextView) news.findViewById(R.id.act_home_news_detail_tv_content)).getText();
		ImageSpan[] images = content.getSpans(0, content.length(), ImageSpan.class);
		assertEquals(1, images.length);
		// 取到的图片才按屏宽的5/6缩放
		int width = news.getWindowManager().getDefaultDisplay().getWidth();
		// The expected width uses integer division: on a 480-pixel-wide display the image is 480 *
		// 5 / 6 = 400 pixels wide.
		assertEquals(width * 5 / 6, images[0].getDrawable().getBounds().width());
	}

	@Test
	public void noticeOpensContentOne() {
		ActMain act = home();
		click(act, R.id.act_home_ll_notice);
		ActHome5 notice = next(act, ActHome5.class);
		// The notice screen uses the same ActHome5 class and differs only by cid 1.
		assertEquals(1, notice.getIntent().getIntExtra("cid", -1));
		waitFor(() -> text(notice, R.id.act_home_news_detail_tv_title).equals("公告"));
	}

	@Test
	public void searchListsMatchesAndSearchesAgain() {
		ActMain act = home();
		EditText box = (EditText) act.findViewById(R.id.act_home_et_title_search);
		box.setText("高血压");
		// The IME search action starts ActHome6 instead of searching in place. The query travels
		// as the Intent's action string, not as an extra.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// getNextStartedActivity removes the intent it returns, so a later call will not see this
		// one again.
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("高血压", intent.getAction());
		ActHome6 search = Robolectric.buildActivity(ActHome6.class, intent).setup().get();
		waitFor(() -> rows(search, R.id.act_home_search_lv) == 1);
		assertEquals("高血压", rowText(search, R.id.act_home_search_lv, 0, R.id.act_search_list_item_tv_title));
		assertTrue(rowText(search, R.id.act_home_search_lv, 0, R.id.act_search_list_item_tv_content).contains("高血压"));

		// Later searches use ActHome6's own box and reload the same list in place, so the test
		// waits on the row count and title instead of on a new activity.
		EditText own = (EditText) search.findViewById(R.id.act_home_search_et_search);
		own.setText("骨折");
		own.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> rows(search, R.id.act_home_search_lv) == 1
				&& rowText(search, R.id.act_home_search_lv, 0, R.id.act_search_list_item_tv_title).equals("骨折"));

		own.setText("没有这个词");
		own.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> rows(search, R.id.act_home_search_lv) == 0);
		// With no matches the data rows drop to zero, but the list keeps one header. Adapter
		// position 0 is that header, and it shows the empty notice.
		ListView lv = (ListView) search.findViewById(R.id.act_home_search_lv);
		assertEquals(1, lv.getHeaderViewsCount());
		assertEquals("暂无内容", ((TextView) lv.getAdapter().getView(0, null, lv)
				.findViewById(R.id.item_top_none_tv_title)).getText().toString());
	}

	@Test
	public void searchResultOpensScreenOfItsKind() {
		ActMain act = home();
		// The query "<p>" matches entries of many content kinds, which yields more than 20 rows to
		// route.
		Intent intent = new Intent(act, ActHome6.class).setAction("<p>");
		ActHome6 search = Robolectric.buildActivity(ActHome6.class, intent).setup().get();
		waitFor(() -> rows(search, R.id.act_home_search_lv) > 20);
		Map<String, Class<?>> route = new HashMap<>();
		route.put("冬季流感高发 专家提醒接种疫苗", ActHome5.class);
		route.put("感冒", ActHome111.class);
		route.put("市人民医院", ActHome21.class);
		route.put("2026年第1期", ActHome31.class);
		route.put("乙肝疫苗", ActHome121.class);
		route.put("张医生", ActHome22.class);
		route.put("冬季如何进补", ActHome311.class);
		int opened = 0;
		// "<p>"也是单页（预约挂号、投稿须知等，无类别）里的词：搜索不列出它们，每一行都打开一个界面
		for (int i = 0; i < rows(search, R.id.act_home_search_lv); i++) {
			View r = row(search, R.id.act_home_search_lv, i);
			String title = ((TextView) r.findViewById(R.id.act_search_list_item_tv_title)).getText().toString();
			r.findViewById(R.id.act_search_list_item_rl).performClick();
			// getNextStartedActivity consumes the intent, so each iteration reads the activity
			// started by its own click.
			Intent started = shadowOf(search).getNextStartedActivity();
			assertNotNull(title, started.getComponent());
			Class<?> target = route.get(title);
			if (target == null)
				continue;
			assertEquals(target.getName(), started.getComponent().getClassName());
			// Requiring cid above 7 keeps out the small ids this suite uses for single pages: 1
			// for the notice, 3 and 5 for the contribute and cooperation pages.
			assertTrue(started.getIntExtra("cid", -1) > 7);
			opened++;
		}
		// All seven routed titles must be met, so a missing content kind fails even when every row
		// opens something.
		assertEquals(7, opened);
	}

	@Test
	public void addNewsToFavoritesThenShownMarked() {
		ActMain act = home();
		Intent intent = new Intent(act, ActHome5.class).putExtra("cid", 102);
		ActHome5 news = Robolectric.buildActivity(ActHome5.class, intent).setup().get();
		// The mark button appears only after the detail has loaded, and clicking it swaps it for
		// the marked label.
		waitFor(() -> shown(news, R.id.act_home_news_detail_tv_mark));
		click(news, R.id.act_home_news_detail_tv_mark);
		waitFor(() -> shown(news, R.id.act_home_news_detail_tv_marked));
		assertFalse(shown(news, R.id.act_home_news_detail_tv_mark));

		// A fresh ActHome5 for the same cid shows marked on load, so the state comes from the
		// stored favorite, not from the first instance.
		ActHome5 again = Robolectric.buildActivity(ActHome5.class, intent).setup().get();
		waitFor(() -> shown(again, R.id.act_home_news_detail_tv_marked));
		assertFalse(shown(again, R.id.act_home_news_detail_tv_mark));
	}

	@Test
	public void removeNewsFavoriteAnswers() {
		ActMain act = home();
		favorite(act, 102);
		// 9 is a sentinel outside the expected codes, so the first wait cannot pass before
		// onRemoveCollect reports.
		AtomicInteger code = new AtomicInteger(9);
		ClientNewsPage client = new ClientNewsPage(recorder(INewsPage.class, "onRemoveCollect", code));
		// Removing an existing favorite reports 0, and a detail reloaded afterwards shows the mark
		// button again.
		client.removeCollect(102);
		waitFor(() -> code.get() == 0);
		ActHome5 news = Robolectric.buildActivity(ActHome5.class, new Intent(act, ActHome5.class).putExtra("cid", 102)).setup().get();
		waitFor(() -> shown(news, R.id.act_home_news_detail_tv_mark));
		// A second removal of the same cid reports -1, because the favorite is already gone.
		client.removeCollect(102);
		waitFor(() -> code.get() == -1);
	}

	@Test
	public void favoritesListOpensItemsAndCountFollows() {
		ActMain act = home();
		favorite(act, 102);
		click(act, R.id.act_main_ll_bottom_5);
		click(act, R.id.act_me_ll_favorite);
		// The Me tab opens the favorites list for a result, and this same intent is handed back to
		// receiveResult later.
		Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
		ActFavorite fav = Robolectric.buildActivity(ActFavorite.class, intent).setup().get();
		waitFor(() -> rows(fav, R.id.act_favorite_lv) == 1);
		assertEquals("每天步行半小时有益心脏健康", rowText(fav, R.id.act_favorite_lv, 0, R.id.act_favorite_list_item_tv_content));
		row(fav, R.id.act_favorite_lv, 0).findViewById(R.id.act_favorite_list_item_tv_content).performClick();
		Intent open = shadowOf(fav).getNextStartedActivity();
		assertEquals(ActHome5.class.getName(), open.getComponent().getClassName());
		assertEquals(102, open.getIntExtra("cid", -1));

		// Delivering a result to ActMain makes the Me tab reload its favorite count, which must
		// read 1.
		shadowOf(act).receiveResult(intent, 0, null);
		waitFor(() -> text(act, R.id.act_me_tv_favorite).equals("收藏夹：1"));
	}

	@Test
	public void deleteFavoriteInEditMode() {
		ActMain act = home();
		favorite(act, 101);
		favorite(act, 103);
		ActFavorite fav = Robolectric.buildActivity(ActFavorite.class, new Intent(act, ActFavorite.class)).setup().get();
		waitFor(() -> rows(fav, R.id.act_favorite_lv) == 2);
		// Outside edit mode, every row hides its delete button.
		assertEquals(View.GONE, row(fav, R.id.act_favorite_lv, 0).findViewById(R.id.act_favorite_list_item_tv_del).getVisibility());
		click(fav, R.id.act_favorite_tv_edit);
		assertTrue(shown(fav, R.id.act_favorite_tv_disedit));
		View first = row(fav, R.id.act_favorite_lv, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.act_favorite_list_item_tv_del).getVisibility());
		// In edit mode the row content is not clickable, so a tap while deleting cannot open the
		// item.
		assertFalse(first.findViewById(R.id.act_favorite_list_item_tv_content).isClickable());
		first.findViewById(R.id.act_favorite_list_item_tv_del).performClick();
		waitFor(() -> rows(fav, R.id.act_favorite_lv) == 1);
		assertEquals("儿童近视防控要从小抓起", rowText(fav, R.id.act_favorite_lv, 0, R.id.act_favorite_list_item_tv_content));
		click(fav, R.id.act_favorite_tv_disedit);
		assertEquals(View.GONE, row(fav, R.id.act_favorite_lv, 0).findViewById(R.id.act_favorite_list_item_tv_del).getVisibility());
		assertTrue(shown(fav, R.id.act_favorite_tv_edit));
	}

	/** 在资讯详情页收藏 */
	private static void favorite(ActMain act, int cid) {
		// Waits for the marked label, so the favorite is stored before the caller opens lists or
		// removes it.
		ActHome5 news = Robolectric.buildActivity(ActHome5.class, new Intent(act, ActHome5.class).putExtra("cid", cid)).setup().get();
		waitFor(() -> shown(news, R.id.act_home_news_detail_tv_mark));
		click(news, R.id.act_home_news_detail_tv_mark);
		waitFor(() -> shown(news, R.id.act_home_news_detail_tv_marked));
	}
}
