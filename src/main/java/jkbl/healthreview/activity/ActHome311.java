/*
 * Shows one chapter's title and HTML text and lets the user add it to their favorites. initData
 * requests the detail and the current collect state for the "cid" extra. onGetCollectState and
 * onAddCollect switch between the mark view and the marked view, showing and enabling exactly one
 * of them. A tap on the mark view calls addCollect, whose result arrives in onAddCollect.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tormera.healthreview.R;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.dzzzpage.control.ClientDzzzChapterDetailPage;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzChapterDetailPage;
import jkbl.healthreview.communication.userinfo.model.Favorite;

public class ActHome311 extends BaseActivity implements IDzzzChapterDetailPage {

	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvMark;
	private TextView tvMarked;

	private ClientDzzzChapterDetailPage client;

	/**
	 * Taken from the "cid" extra, or -1 if absent. It is also sent with addCollect when the mark
	 * view is tapped.
	 */
	private int cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_dzzz_detail_chapter);

		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		client = new ClientDzzzChapterDetailPage(this);

		tvTitle = (TextView) findViewById(R.id.act_home_dzzz_chapter_tv_title);
		tvContent = (TextView) findViewById(R.id.act_home_dzzz_chapter_tv_content);
		// ScrollingMovementMethod lets the content view scroll its own text.
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvMark = (TextView) findViewById(R.id.act_home_dzzz_chapter_tv_mark);
		tvMarked = (TextView) findViewById(R.id.act_home_dzzz_chapter_tv_marked);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		cid = getIntent().getIntExtra("cid", -1);
		client.getDetail(cid);
		client.getCollectState(cid);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 跳转到对应activity
	 * 
	 * @param v
	 */
	public void onClickItem(View v) {
		switch(v.getId()) {
		case R.id.act_home_dzzz_contribute_tv_reply:
			// 留言
			Intent intent = new Intent(this, ActMessage.class);
			startActivity(intent);
			break;
		case R.id.act_home_dzzz_chapterh_iv_back:
			finish();
			break;
		case R.id.act_home_dzzz_chapter_tv_mark:
			client.addCollect(cid);
			// Disabled at once so repeat taps do not send more addCollect requests. It is
			// re-enabled by onGetCollectState reporting the item as not marked, or by a failed add.
			tvMark.setEnabled(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetDetail(int errCode, String msg, final DetailA detail) {
		// An error leaves the title and content unchanged.
		if (errCode == 0 && detail != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					tvTitle.setText(detail.getTitle());
					CharSequence text = Html.fromHtml(detail.getContenttext());
					tvContent.setText(text);
				}
			});
		}
	}

	@Override
	public void onGetCollectState(int errCode, String msg,
			final boolean isMarked) {
		// A failed state request changes neither view.
		if (errCode == 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// When marked, only tvMarked is visible and enabled. When not marked, only
					// tvMark is, which also re-enables it after a tap.
					if (isMarked) {
						tvMark.setVisibility(View.GONE);
						tvMark.setEnabled(false);
						tvMarked.setVisibility(View.VISIBLE);
						tvMarked.setEnabled(true);
					} else {
						tvMarked.setVisibility(View.GONE);
						tvMarked.setEnabled(false);
						tvMark.setVisibility(View.VISIBLE);
						tvMark.setEnabled(true);
					}
				}
			});
		}
	}

	@Override
	public void onAddCollect(int errCode, String msg, Favorite favorite) {
		// Success shows the same state as onGetCollectState with isMarked true.
		if (errCode == 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					tvMark.setVisibility(View.GONE);
					tvMark.setEnabled(false);
					tvMarked.setVisibility(View.VISIBLE);
					tvMarked.setEnabled(true);
				}
			});
		} else {
			// 收藏失败：恢复按钮，可以再试
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Only the enabled flag is restored, because the tap never changed the view's
					// visibility.
					tvMark.setEnabled(true);
				}
			});
		}
	}

	@Override
	public void onRemoveCollect(int errCode, String msg, boolean isMarked) {
		
	}

}
