/*
 * Lets the user pick male or female by tapping one of two rows, which marks the choice with a
 * visible image. On OK it reports the chosen code to a listener and closes. The code lives in
 * curSex: the constructor sets it, each row tap changes it, and the OK handler reads it, so taps
 * only count once OK is pressed. onCreate wires the handlers and then sets the starting marks from
 * the constructor's value.
 */
package jkbl.healthreview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;

/**
 * 性别选择对话框类
 */
public class SexDialog extends Dialog {
	private LayoutInflater inflater;
	private String title; // 标题
	/**
	 * Any value other than 2, including 0 from the one-argument constructor, shows male as marked.
	 * That value is still reported unchanged if OK is pressed without a tap.
	 */
	private int curSex; // 1为男，2为女
	private OnOkListener onOkListener; // 点击OK按钮是实现回调

	protected Context context;

	public SexDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 带参数的构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param curSex
	 *            当前性别
	 */
	public SexDialog(Context context, String title, int curSex) {
		// The custom style only applies through this constructor.
		super(context, R.style.InputDialogStyle);
		this.context = context;
		this.title = title;
		this.curSex = curSex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sex);

		TextView tvTitle = (TextView) this.findViewById(R.id.dialog_tv_title);
		tvTitle.setText(title);

		final ImageView ivMale = (ImageView) this
				.findViewById(R.id.dialog_iv_male);
		final ImageView ivFemale = (ImageView) this
				.findViewById(R.id.dialog_iv_female);
		LinearLayout llMale = (LinearLayout) this.findViewById(R.id.dialog_ll_male);
		LinearLayout llFemale = (LinearLayout) this.findViewById(R.id.dialog_ll_female);
		llMale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writes the outer field so the choice lasts until OK reads it. The two images are
				// toggled so exactly one is visible.
				curSex = 1;
				ivMale.setVisibility(View.VISIBLE);
				ivFemale.setVisibility(View.GONE);
			}
		});

		llFemale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curSex = 2;
				ivMale.setVisibility(View.GONE);
				ivFemale.setVisibility(View.VISIBLE);
			}
		});

		Button btnYes = (Button) this.findViewById(R.id.dialog_btn_ok);
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the latest value; for example, a start of 1 followed by a tap on the
				// female row sends 2.
				doYes(curSex);
				SexDialog.this.cancel();
			}
		});

		// The marks are set from the stored value; no row click is simulated, so curSex itself is
		// left unchanged.
		if (curSex == 2) {
			ivMale.setVisibility(View.GONE);
			ivFemale.setVisibility(View.VISIBLE);
		} else {
			ivMale.setVisibility(View.VISIBLE);
			ivFemale.setVisibility(View.GONE);
		}

	}

	/** 返回键监听 **/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The base call cancels only when the dialog is cancelable; this explicit cancel closes it
		// either way.
		SexDialog.this.cancel();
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
	 *            选择的性别
	 */
	private void doYes(int content) {
		// Without a listener the choice is dropped, but the dialog still closes.
		if (onOkListener != null) {
			onOkListener.doYes(content);
		}
	}

	/**
	 * 对话框点击OK按钮时实现的回调接口
	 */
	public interface OnOkListener {

		/**
		 * 
		 * @param content
		 *            选择的性别
		 */
		public void doYes(int content);
	}

}
