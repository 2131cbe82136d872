/*
 * Collects a new password twice and checks it before reporting. On OK the two trimmed entries are
 * tested in this order: first empty, second empty, then mismatch. The first failure goes to the
 * listener's doNo with a message while the dialog stays open, and only a match goes to doYes and
 * closes it. dismiss is overridden to run an optional pre-dismiss hook first. Dialog.cancel ends
 * in dismiss, so the hook runs whether the dialog closes by OK or by back.
 */
package jkbl.healthreview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tormera.healthreview.R;

public class ResetPwdDialog extends Dialog {
	private LayoutInflater inflater;
	private OnOkListener onOkListener; // 点击OK按钮是实现回调
	/**
	 * Optional; when null, dismiss goes straight to the base implementation.
	 */
	private OnBeforeDismissListener onBeforeDismissListener;

	protected Context context;

	public ResetPwdDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 带参数的构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param onOkListener
	 *            点击OK按钮时的回调
	 */
	public ResetPwdDialog(Context context, OnOkListener onOkListener) {
		super(context, R.style.InputDialogStyle);
		this.context = context;
		// The listener can come from here or from setOnOkListener; whichever call is made last
		// wins.
		this.onOkListener = onOkListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_resetpwd);

		final EditText etContent1 = (EditText) this
				.findViewById(R.id.dialog_et_content1);
		final EditText etContent2 = (EditText) this
				.findViewById(R.id.dialog_et_content2);

		Button btnYes = (Button) this.findViewById(R.id.dialog_btn_ok);
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means spaces alone count as empty, and surrounding spaces are not part
				// of the password, so " ab " and "ab" match.
				String pwd1 = etContent1.getText().toString().trim();
				String pwd2 = etContent2.getText().toString().trim();

				// With both fields empty, only the first message is sent. For example, "abc" and
				// "abd" pass both emptiness checks and reach the mismatch branch.
				if (pwd1 == null || pwd1.equals("")) {
					doNo("请输入密码");
				} else if (pwd2 == null || pwd2.equals("")) {
					doNo("请输入重复密码");
				} else if (!pwd1.equals(pwd2)) {
					doNo("两次密码不同");
				} else {
					doYes(pwd1);
					// Only the matching path closes the dialog; failure branches leave it open for
					// another try.
					ResetPwdDialog.this.cancel();
				}
			}
		});

	}

	/** 返回键监听 **/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The base call cancels only when the dialog is cancelable; this explicit cancel closes it
		// either way.
		ResetPwdDialog.this.cancel();
	}

	/** 退出提示框 **/
	@Override
	public void cancel() {
		super.cancel();
	}

	/**
	 * 设置接口回调接口
	 * 
	 * @param onOkListener
	 */
	public void setOnOkListener(OnOkListener onOkListener) {
		this.onOkListener = onOkListener;
	}

	/**
	 * 点击对话框中的确定按钮时回调
	 * 
	 * @param content
	 *            输入的内容
	 */
	private void doYes(String content) {
		if (onOkListener != null) {
			onOkListener.doYes(content);
		}
	}

	/**
	 * 验证不正确
	 * 
	 * @param msg
	 *            提示
	 */
	private void doNo(String msg) {
		// Without a listener, failed validation gives the user no feedback at all.
		if (onOkListener != null) {
			onOkListener.doNo(msg);
		}
	}

	/**
	 * 设置dismiss前响应事件
	 * 
	 * @param onBeforeDismissListener
	 */
	public void setOnBeforeDismissListener(
			OnBeforeDismissListener onBeforeDismissListener) {
		this.onBeforeDismissListener = onBeforeDismissListener;
	}
	
	/**dismiss前响应事件**/
	@Override
	public void dismiss() {
		// The hook runs before the base dismiss, so the dialog is still showing when it is called.
		if (onBeforeDismissListener != null) {
			onBeforeDismissListener.onDismiss();
		}
		super.dismiss();
	}

	/**
	 * Called from dismiss with no arguments, so it cannot tell a successful entry from a back
	 * press.
	 */
	public interface OnBeforeDismissListener {
		public void onDismiss();
	}

	/**
	 * 对话框点击OK按钮时实现的回调接口
	 */
	public interface OnOkListener {

		/**
		 * 两次验证成功
		 * 
		 * @param content
		 *            输入内容
		 */
		public void doYes(String content);

		/**
		 * 验证不正确
		 * 
		 * @param msg
		 *            提示
		 */
		public void doNo(String msg);
	}

}
