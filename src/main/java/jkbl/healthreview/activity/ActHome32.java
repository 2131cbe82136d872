/*
 * Shows a fixed contribution text with its comment list and lets the user post a comment through
 * ActMessage. initData requests the detail and the comment list for id 3. The same id goes to
 * ActMessage, and after it returns RESULT_OK the list is reloaded. Each comment request is
 * preceded by addLoading2ListView. onGetCommentList then calls removeListViewHeader when comments
 * came back, or addNone2ListView otherwise. Tapping the content text toggles it between 10 and 999
 * lines.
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
import jkbl.healthreview.communication.dzzzpage.control.ClientDzzzContributePage;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzContributePage;

public class ActHome32 extends BaseActivity implements IDzzzContributePage {

	private ClientDzzzContributePage client;

	private ListView lvMessages;
	private TextView tvContent;

	private MessageAdapter messageAdapter;

	private List<MessageA> messageAs;

	/**
	 * True while the content shows up to 999 lines. onGetDetail resets it to false along with the
	 * 10-line limit, so the flag and the view agree.
	 */
	private boolean isExpanded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_dzzz_contribute);

		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		client = new ClientDzzzContributePage(this);
		messageAs = new ArrayList<MessageA>();

		lvMessages = (ListView) findViewById(R.id.act_home_dzzz_contribute_lv);
		tvContent = (TextView) findViewById(R.id.act_home_dzzz_contribute_tv_content);
		tvContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap alternates the limit: 10 lines, then 999, then 10 again, with the flag
				// tracking which one is set.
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

	/**
	 * 初始化数据
	 */
	private void initData() {
		// All uses of the id 3 in this class must stay the same, so the text, the comments and new
		// posts refer to one item.
		client.getDetail(3);
		addLoading2ListView(lvMessages, messageAdapter, messageAs);
		client.getCommentList(3);
	}

	/**
	 * 跳转到对应activity
	 * 
	 * @param v
	 */
	public void onClickItem(View v) {
		switch(v.getId()) {
		case R.id.act_home_dzzz_contribute_iv_back:
			finish();
			break;
		case R.id.act_home_dzzz_contribute_tv_reply:
			// 留言
			Intent intent = new Intent(this, ActMessage.class);
			intent.putExtra("cid", 3);
			// Started for a result, so onActivityResult can reload the comments once a post
			// succeeds.
			startActivityForResult(intent, ActMessage.MESSAGERECODE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetDetail(int errCode, String msg, final DetailA contribute) {
		if (errCode == 0 && contribute != null) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					isExpanded = false;
					tvContent.setMaxLines(10);
					CharSequence text = Html.fromHtml(contribute.getContenttext());
					tvContent.setText(text);
				}
			});
		}
	}

	@Override
	public void onDelComment(int errCode, String msg, MessageA m) {

	}

	@Override
	public void onReplyComment(int errCode, String msg, MessageA m) {

	}

	@Override
	public void onNewComment(int errCode, String msg, final MessageA m) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code or a cancelled result leaves the list as it is.
		if (requestCode == ActMessage.MESSAGERECODE && resultCode == RESULT_OK) {
			addLoading2ListView(lvMessages, messageAdapter, messageAs);
			client.getCommentList(3);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onGetCommentList(int errCode, String msg,
			final List<MessageA> ms) {
		// An error, a null list or an empty list all take the else branch and show the empty
		// state.
		if (errCode == 0 && ms != null && ms.size() > 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The list is replaced, not appended to, so a reload after posting shows each
					// comment once.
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

}
