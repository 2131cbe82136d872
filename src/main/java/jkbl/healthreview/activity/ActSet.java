/*
 * The settings screen. It offers a password change, clearing the image cache, two text pages and
 * logout. Outcomes go back to the opener as result codes: RESULT_LOGOUT after a logout, and
 * RESULT_UPDATE after a password change. The password change sends the value from the reset dialog
 * to ClientSet.updatePwd, and the answer arrives in onGetInfo.
 */
package jkbl.healthreview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.tormera.healthreview.R;

import jkbl.healthreview.communication.userinfo.control.ClientSet;
import jkbl.healthreview.communication.userinfo.itf.ISet;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.view.ResetPwdDialog;

public class ActSet extends BaseActivity implements ISet {
	/**
	 * Result codes that the opening screen checks for after this screen closes.
	 */
	public static int RESULT_LOGOUT = 11;
	public static int RESULT_UPDATE = 12;

	private ClientSet client;
	private RelativeLayout rlTitle;

	private String newPwd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set);
		initView();
	}

	private void initView() {
		client = new ClientSet(this);
		rlTitle = (RelativeLayout) findViewById(R.id.act_set_rl_title);
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_set_iv_back:
			finish();
			break;
		case R.id.act_set_rl_resetpwd:
			showResetPwdDialog(new ResetPwdDialog.OnOkListener() {
				@Override
				public void doYes(String content) {
					newPwd = content;
					client.updatePwd(content);
				}

				@Override
				public void doNo(String msg) {
					showToast(msg);
				}
			});
			break;
		case R.id.act_set_rl_clear:
			// imageLoader comes from BaseActivity; both its memory cache and its disk cache are
			// cleared.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
			showToast("已清理缓存");
			break;
		case R.id.act_set_rl_feedback:
			Intent intent1 = new Intent(this, ActSet1.class);
			startActivity(intent1);
			break;
		case R.id.act_set_rl_about:
			Intent intent2 = new Intent(this, ActSet2.class);
			startActivity(intent2);
			break;
		case R.id.act_set_btn_logout:
			// The screen closes with RESULT_LOGOUT only when logout() returns true; otherwise it
			// stays open and sets no result.
			if (client.logout()) {
				setResult(RESULT_LOGOUT);
				finish();
			}
			break;
		}
	}

	/* ============回调================ */

	@Override
	public void onLogout(int errCode, String msg) {

	}

	@Override
	public void onGetInfo(final int errCode, final String msg, final UserInfo userInfo) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (errCode == 0) {
					showToast("修改密码成功");
					setResult(RESULT_UPDATE);
				} else {
					showToast(msg);
				}
			}
		});
	}

	@Override
	protected void hide4ResetPwdDialog() {
		super.hide4ResetPwdDialog();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(rlTitle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
