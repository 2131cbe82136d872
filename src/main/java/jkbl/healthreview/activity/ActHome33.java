/*
 * Shows a cooperation page with one fixed content id, 5. It loads that item's HTML text and its
 * comment list through a client that reports back through the interface callbacks below. The text
 * view switches between ten lines and nearly unlimited lines when tapped. Comments go into one
 * shared list that the adapter displays, with loading or empty placeholders around each fetch.
 * Replying opens ActMessage, and comments are fetched again when that screen returns RESULT_OK.
 * Each callback moves its UI work onto the main thread with runOnUiThread.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.MessageAdapter;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;
import jkbl.healthreview.communication.dzzzpage.control.ClientDzzzCooperationPage;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzCooperationPage;

/**
 * 地教院：院所协作
 * 
 */
public class ActHome33 extends BaseActivity implements IDzzzCooperationPage {

	private TextView tvContent; // 内容
	private ListView lvMessages; // 留言列表
	private MessageAdapter messageAdapter;

	/**
	 * The adapter holds this same list instance, so callbacks change it in place and never
	 * reassign it.
	 */
	private List<MessageA> messageAs; // 留言集合
	private ClientDzzzCooperationPage client;

	/**
	 * Tracks which max-line state the content view is in. onGetDetail resets it to false together
	 * with the ten-line limit so the two stay in step.
	 */
	private boolean isExpanded = false; // 内容是否展开

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_dzzz_cooperation);

		initView();
		initData();

	}

	private void initView() {
		client = new ClientDzzzCooperationPage(this);

		messageAs = new ArrayList<MessageA>();

		lvMessages = (ListView) findViewById(R.id.act_home_dzzz_cooperation_lv);

		tvContent = (TextView) findViewById(R.id.act_home_dzzz_cooperation_tv_content);
		tvContent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Collapsed shows 10 lines. Expanded uses 999, which in practice shows the whole
				// text.
				if (isExpanded) {
					tvContent.setMaxLines(10);
					tvContent.invalidate();
					isExpanded = false;
				} else {
					tvContent.setMaxLines(999);
					tvContent.invalidate();
					isExpanded = true;
				}
			}
		});

		messageAdapter = new MessageAdapter(ActHome33.this, messageAs);
		// All three handlers are empty, so tapping, replying to or deleting a comment row does
		// nothing here.
		messageAdapter.setOnSelectListener(new MessageAdapter.OnSelectListener() {
			@Override
			public void doSelect(int selectId) {

			}

			@Override
			public void doReply(int selectId) {

			}

			@Override
			public void doDelete(int selectId) {

			}
		});
		lvMessages.setAdapter(messageAdapter);

	}

	private void initData() {
		// The id 5 must match the one in getCommentList and the "cid" extra in onClickItem, so
		// that all three refer to the same item. The loading placeholder goes into the list before
		// the comment request is sent.
		client.getDetail(5);
		addLoading2ListView(lvMessages, messageAdapter, messageAs);
		client.getCommentList(5);
	}

	/**
	 * The new, reply and delete comment callbacks do nothing on this screen.
	 */
	@Override
	public void onNewComment(int errCode, String msg, MessageA message) {
	}

	@Override
	public void onReplyComment(int errCode, String msg, MessageA message) {
	}

	@Override
	public void onDelComment(int errCode, String msg, MessageA message) {
	}

	@Override
	public void onGetDetail(int errCode, String msg, final DetailA cooperation) {
		if (errCode == 0 && cooperation != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Fresh content always starts collapsed, whatever state the previous text was
					// in.
					isExpanded = false;
					tvContent.setMaxLines(10);
					CharSequence charSequence = Html.fromHtml(cooperation
							.getContenttext());
					tvContent.setText(charSequence);

				}
			});

		}
	}

	@Override
	public void onGetCommentList(int errCode, String msg,
			final List<MessageA> ms) {
		// A failed request and an empty result both end in the "none" placeholder.
		if (errCode == 0 && ms != null && ms.size() > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					messageAs.clear();
					messageAs.addAll(ms);

					removeListViewHeader(lvMessages, messageAdapter, messageAs);

				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Old comments are cleared first, so a reload that returns nothing does not
					// leave stale rows under the placeholder.
					messageAs.clear();

					addNone2ListView(lvMessages, messageAdapter, messageAs);
				}
			});

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code matches startActivityForResult below. Comments are reloaded only when the
		// reply screen returns RESULT_OK.
		if (requestCode == ActMessage.MESSAGERECODE && resultCode == RESULT_OK) {
			// The loading placeholder comes back before the refetch, which is then replaced by
			// onGetCommentList.
			addLoading2ListView(lvMessages, messageAdapter, messageAs);
			client.getCommentList(5);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_home_dzzz_cooperation_iv_back:
			finish();
			break;
		case R.id.act_home_dzzz_cooperation_tv_reply:
			Intent intent = new Intent(ActHome33.this, ActMessage.class);
			// The reply screen receives the same fixed id, 5.
			intent.putExtra("cid", 5);
			startActivityForResult(intent, ActMessage.MESSAGERECODE);

			break;
		}
	}

}
