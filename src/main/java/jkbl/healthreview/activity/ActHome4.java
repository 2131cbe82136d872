/*
 * Fetches one detail through the client when created and shows its HTML text, parsed with
 * Html.fromHtml, in a text view once onGetDetail reports success. A failed request or a null
 * detail leaves the view as it was. The only button handled is back, which finishes the activity.
 */
package jkbl.healthreview.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tormera.healthreview.R;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.yyghpage.control.ClientYyghPage;
import jkbl.healthreview.communication.yyghpage.itf.IYyghPage;

/**
 * 预约挂号
 * 
 */
public class ActHome4 extends BaseActivity implements IYyghPage {

	private TextView tvContent; // 内容
	private ClientYyghPage client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_yygh);

		initView();
		initData();

	}

	private void initView() {
		client = new ClientYyghPage(this);

		tvContent = (TextView) findViewById(R.id.act_home_yygh_tv);
		// Lets the text view scroll its own content, so long text can be read without an enclosing
		// ScrollView.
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
		case R.id.act_home_yygh_iv_back:
			finish();
			break;
		}
	}

	@Override
	public void onGetDetail(int errCode, String msg, final DetailA detail) {
		if (errCode == 0 && detail != null) {
			// onGetDetail may be called off the main thread, so the text is set inside
			// runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					CharSequence charSequence = Html.fromHtml(detail
							.getContenttext());

					tvContent.setText(charSequence);

				}
			});

		}
	}

}
