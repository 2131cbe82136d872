/*
 * A form screen that sends a message through ClientMessagePage. The "cid" extra decides whether
 * the name and phone fields are shown, and which newMessage overload submit sends it with. While a
 * request is pending, the submit button is disabled and shows a busy label. The onNewMessage
 * callback turns the button back on; when errCode is 0 it returns RESULT_OK and closes the screen,
 * and otherwise it shows the server's message.
 */
package jkbl.healthreview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormera.healthreview.R;

import jkbl.healthreview.communication.messagepage.control.ClientMessagePage;
import jkbl.healthreview.communication.messagepage.itf.IMessagePage;

public class ActMessage extends BaseActivity implements IMessagePage {
	public static final int MESSAGERECODE = 9;

	private ClientMessagePage client;

	private TextView tvTitle;
	private EditText etName, etPhone, etContent;
	private Button btnSubmit;

	private int cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_message);
		initView();
		initData();
	}

	private void initView() {
		client = new ClientMessagePage(this);
		tvTitle = (TextView) findViewById(R.id.act_message_tv_title);
		etName = (EditText) findViewById(R.id.act_message_et_1);
		etPhone = (EditText) findViewById(R.id.act_message_et_2);
		etContent = (EditText) findViewById(R.id.act_message_et_3);
		btnSubmit = (Button) findViewById(R.id.act_message_btn);
	}

	private void initData() {
		// cid is -1 when the extra is missing, and then only the content field is shown.
		cid = getIntent().getIntExtra("cid", -1);
		if (cid == 3 || cid == 5) {
			etName.setVisibility(View.VISIBLE);
			etPhone.setVisibility(View.VISIBLE);
		} else {
			etName.setVisibility(View.GONE);
			etPhone.setVisibility(View.GONE);
		}
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_message_iv_back:
			// The back button reports RESULT_CANCELED, so the caller can tell a cancel from a
			// successful post.
			setResult(Activity.RESULT_CANCELED);
			finish(v);
			break;
		case R.id.act_message_btn:
			if (cid == 3 || cid == 5)
				submit();
			else
				submit1();
			break;
		}
	}

	/**
	 * Checks the fields in order: name, then phone, then content. Only the first empty one gets a
	 * toast; for example, with name filled and phone blank, the user is asked for the phone even
	 * if content is also blank.
	 */
	private void submit() {
		String name = etName.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		String content = etContent.getText().toString().trim();
		if (name != null && !name.equals("")) {
			if (phone != null && !phone.equals("")) {
				if (content != null && !content.equals("")) {
					client.newMessage(cid, name, phone, content);
					// The button stays disabled until onNewMessage, which stops a second submit
					// while the first request is pending.
					btnSubmit.setEnabled(false);
					btnSubmit.setText(getResources().getString(R.string.act_me_title_registering));
				} else
					showToast(getResources().getString(R.string.act_home_message_inputcontent));
			} else
				showToast(getResources().getString(R.string.act_home_message_inputtel));
		} else
			showToast(getResources().getString(R.string.act_home_message_inputname));
	}

	private void submit1() {
		String content = etContent.getText().toString().trim();
		if (content != null && !content.equals("")) {
			client.newMessage(cid, content);
			btnSubmit.setEnabled(false);
			btnSubmit.setText(getResources().getString(R.string.act_me_title_registering));
		} else
			showToast(getResources().getString(R.string.act_home_message_inputcontent));
	}

	/* ============回调================ */

	@Override
	public void onNewMessage(final int errCode, final String msg) {
		// The callback can run off the UI thread, so all button and toast updates are posted to
		// it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btnSubmit.setEnabled(true);
				btnSubmit.setText(getResources().getString(R.string.act_main_dialog_submit));
				if (errCode == 0) {
					showToast("留言成功");
					setResult(Activity.RESULT_OK);
					finish(btnSubmit);
				} else {
					showToast(msg);
				}
			}
		});
	}
}
