/*
 * Shows a text page loaded from the server: on creation it asks ClientFeedbackPage for a DetailA
 * and renders that object's HTML content in a scrollable TextView.
 */
package jkbl.healthreview.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tormera.healthreview.R;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.setpage.control.ClientFeedbackPage;
import jkbl.healthreview.communication.setpage.itf.IFeedBackPage;

public class ActSet1 extends BaseActivity implements IFeedBackPage {
	private ClientFeedbackPage client;
	private TextView tvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_feedback);
		initView();
		initData();
	}

	private void initView() {
		client = new ClientFeedbackPage(this);
		tvContent = (TextView) findViewById(R.id.act_set_feedback_tv);
		// The movement method lets the TextView scroll long text by itself.
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	private void initData() {
		client.getDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_set_feedback_iv_back:
			finish();
			break;
		}
	}

	/************** 回调 *************/

	@Override
	public void onGetDetail(int errCode, String msg, final DetailA detail) {
		// If the request fails or the detail is null, nothing happens and the view keeps its
		// layout text; on success the HTML is parsed and set on the UI thread.
		if (errCode == 0 && detail != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Spanned html = Html.fromHtml(detail.getContenttext());
					tvContent.setText(html);
				}
			});
		}
	}

}
