/*
 * Shows one vaccine entry and its comment list for the integer "cid" extra from the launching
 * intent. initData sends two requests through ClientYmDetailPage, which answers through the
 * IYmDetailPage callbacks. onGetVaccineDetail fills the text views, and onGetCommentList refills
 * the shared messageAs list that backs the adapter. The reply button opens ActMessage for a
 * result, and a RESULT_OK return fetches the comments for the same cid again. Both callbacks make
 * their view changes through runOnUiThread.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.MessageAdapter;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;
import jkbl.healthreview.communication.jkbkpage.control.ClientYmDetailPage;
import jkbl.healthreview.communication.jkbkpage.itf.IYmDetailPage;

public class ActHome121 extends BaseActivity implements IYmDetailPage {

	private ClientYmDetailPage client;

	private TextView tvName;
	private TextView tvContent1;
	private TextView tvContent2;
	private TextView tvContent3;
	private TextView tvContent4;
	private EditText etSearch;
	private ListView lvMessages;
	private List<MessageA> messageAs;
	private MessageAdapter messageAdapter;

	/**
	 * Entry id read from the intent in initData; it is reused for the comment refetch and passed
	 * on to ActMessage.
	 */
	private int cid = 0;
	/**
	 * Tracks whether tvContent3 is showing its expanded form (999 lines) or its collapsed form (10
	 * lines).
	 */
	private boolean isExpanded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_jkbk_ym_detail);
		initView();
		initData();
	}

	private void initView() {
		client = new ClientYmDetailPage(this);
		messageAs = new ArrayList<MessageA>();

		tvName = (TextView) findViewById(R.id.act_home_jkbk_ym_detail_tv_name);

		tvContent1 = (TextView) findViewById(R.id.act_home_jkbk_ym_detail_tv_content1);
		tvContent2 = (TextView) findViewById(R.id.act_home_jkbk_ym_detail_tv_content2);
		tvContent3 = (TextView) findViewById(R.id.act_home_jkbk_ym_detail_tv_content3);
		// Each tap on the HTML body flips between 10 and 999 max lines and updates isExpanded;
		// after a load, the first tap expands and the second collapses.
		tvContent3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isExpanded) {
					tvContent3.setMaxLines(10);
					tvContent3.invalidate();
					isExpanded = false;
				} else {
					tvContent3.setMaxLines(999);
					tvContent3.invalidate();
					isExpanded = true;
				}
			}
		});
		tvContent4 = (TextView) findViewById(R.id.act_home_jkbk_ym_detail_tv_content4);

		etSearch = (EditText) findViewById(R.id.act_home_jkbk_ym_detail_et_title_search);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returns true for the search action or an Enter key event, which consumes it and
				// hides the keyboard through hideInput. The null check is needed because IME
				// actions can arrive without a KeyEvent. Any other action returns false so default
				// handling runs.
				boolean isDone = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					hideInput(v);
					isDone = true;
				}
				return isDone;
			}
		});

		lvMessages = (ListView) findViewById(R.id.act_home_jkbk_ym_detail_lv);
		// The adapter is built on messageAs, so the callbacks change that list in place instead of
		// replacing it.
		messageAdapter = new MessageAdapter(this, messageAs);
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
		// A missing extra gives -1, which is still sent to both requests.
		cid = getIntent().getIntExtra("cid", -1);
		client.getVaccineDetail(cid);
		// The loading row is added before the comment request so that onGetCommentList can swap it
		// out with removeListViewHeader or addNone2ListView.
		addLoading2ListView(lvMessages, messageAdapter, messageAs);
		client.getVaccineCommentList(cid);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_home_jkbk_ym_detail_iv_back:
			finish();
			break;
		case R.id.act_home_jkbk_ym_detail_tv_reply:
			Intent intent = new Intent(ActHome121.this, ActMessage.class);
			intent.putExtra("cid", cid);
			// The request code lets onActivityResult recognise this return and reload the
			// comments.
			startActivityForResult(intent, ActMessage.MESSAGERECODE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onReplyComment(int errCode, String msg, MessageA m) {
	}

	@Override
	public void onDelComment(int errCode, String msg, MessageA m) {
	}

	@Override
	public void onNewComment(int errCode, String msg, MessageA m) {
	}

	@Override
	public void onGetVaccineDetail(int errCode, String msg,
			final DetailA vaccineDetail) {
		// A failed or null detail leaves the views unchanged, and msg is not shown.
		if (errCode == 0 && vaccineDetail != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					tvName.setText(vaccineDetail.getTitle());
					tvContent1.setText(vaccineDetail.getContent1());
					tvContent2.setText(vaccineDetail.getContent2());
					// Resets the body to 10 lines for the new text; isExpanded is not changed
					// here.
					tvContent3.setMaxLines(10);
					// Contenttext is parsed as HTML into styled text, while the other fields are
					// set as plain text; getContent3 feeds tvContent4.
					CharSequence charSequence = Html.fromHtml(vaccineDetail.getContenttext());
					tvContent3.setText(charSequence);
					tvContent4.setText(vaccineDetail.getContent3());
				}
			});
		}
	}

	@Override
	public void onGetCommentList(int errCode, String msg,
			final List<MessageA> ms) {
		// An empty list is handled like an error: both paths clear messageAs and end in the none
		// state.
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
					messageAs.clear();
					addNone2ListView(lvMessages, messageAdapter, messageAs);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from the reply screen triggers a reload; a cancelled reply keeps
		// the current list.
		if (requestCode == ActMessage.MESSAGERECODE && resultCode == RESULT_OK) {
			addLoading2ListView(lvMessages, messageAdapter, messageAs);
			client.getVaccineCommentList(cid);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
