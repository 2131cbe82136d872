/*
 * A card recharge form. It checks that the card id and key are filled in, then sends them with
 * ClientRechargePage.recharge and disables the button. onRecharge turns the button back on and
 * shows the server's message on the UI thread, whether the recharge succeeded or failed.
 */
package jkbl.healthreview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormera.healthreview.R;

import jkbl.healthreview.communication.rechargepage.control.ClientRechargePage;
import jkbl.healthreview.communication.rechargepage.itf.IRechargePage;

public class ActRecharge extends BaseActivity implements IRechargePage {
	public static final int MESSAGERECODE = 9;

	private ClientRechargePage client;

	private TextView tvTitle;
	private EditText etId, etPwd;
	private Button btnSubmit;

	private int cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_phone_recharge);
		initView();
	}

	private void initView() {
		client = new ClientRechargePage(this);
		tvTitle = (TextView) findViewById(R.id.act_phone_recharge_tv_title);
		etId = (EditText) findViewById(R.id.act_phone_recharge_et_id);
		etPwd = (EditText) findViewById(R.id.act_phone_recharge_et_key);
		btnSubmit = (Button) findViewById(R.id.act_phone_recharge_btn);
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_phone_recharge_iv_back:
			finish(v);
			break;
		case R.id.act_phone_recharge_btn:
			// The soft keyboard is hidden before validating, so the toast that follows is not
			// covered by it.
			hideInput(v);
			submit();
			break;
		}
	}

	private void submit() {
		String id = etId.getText().toString().trim();
		String pwd = etPwd.getText().toString().trim();
		// A missing card id is reported before a missing key; both values are trimmed first, so
		// input made only of spaces counts as empty.
		if (id != null && !id.equals("")) {
			if (pwd != null && !pwd.equals("")) {
				client.recharge(id, pwd);
				btnSubmit.setEnabled(false);
				btnSubmit.setText(getResources().getString(R.string.act_phone_recharge_recharging));
			} else
				showToast(getResources().getString(R.string.act_phone_recharge_nopwd));
		} else
			showToast(getResources().getString(R.string.act_phone_recharge_nocard));
	}

	/* ============回调================ */

	@Override
	public void onRecharge(int errCode, final String msg) {
		// Unlike ActMessage, errCode is not checked here: the screen stays open and the server's
		// message is shown in every case.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btnSubmit.setEnabled(true);
				btnSubmit.setText(getResources().getString(R.string.act_main_dialog_submit));
				showToast(msg);
			}
		});
	}
}
