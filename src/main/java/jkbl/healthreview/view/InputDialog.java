/*
 * Shows a titled dialog with one text field and, on OK, passes the trimmed text to a registered
 * listener and closes. The field's line count and input type come from the constructor. They are
 * applied in onCreate, so changes only take effect when the dialog is first built. doYes forwards
 * only if a listener was set, and a back press cancels without any callback.
 */
package jkbl.healthreview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormera.healthreview.R;

public class InputDialog extends Dialog {
	private LayoutInflater inflater;
	/**
	 * Stays 0 with the one-argument constructor, and that 0 is then passed to both line setters in
	 * onCreate.
	 */
	private int lines; // 行数，即催Dialog中EditText的行数
	/**
	 * The full constructor always overwrites this default with the value it is given.
	 */
	private int inputType = InputType.TYPE_CLASS_TEXT; // EditText的内容类型，默认纯文本类型
	private String title; // 标题
	private OnOkListener onOkListener; // 点击OK按钮是实现回调

	protected Context context;

	public InputDialog(Context context) {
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
	 * @param lines
	 *            编辑文本行数
	 * @param inputType
	 *            编辑文本类型
	 */
	public InputDialog(Context context, String title, int lines, int inputType) {
		// The custom style only applies through this constructor.
		super(context, R.style.InputDialogStyle);
		this.context = context;
		this.title = title;
		this.lines = lines;
		this.inputType = inputType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input);

		TextView tvTitle = (TextView) this.findViewById(R.id.dialog_tv_title);
		tvTitle.setText(title);

		final EditText etContent = (EditText) this
				.findViewById(R.id.dialog_et_content);
		etContent.setMinLines(lines);
		// setLines fixes the height to exactly this many lines; for example, 3 gives a three-line
		// box.
		etContent.setLines(lines);
		etContent.setInputType(inputType);

		Button btnYes = (Button) this.findViewById(R.id.dialog_btn_ok);
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only leading and trailing whitespace is removed, so input of only spaces arrives
				// as an empty string. Nothing here blocks empty input.
				doYes(etContent.getText().toString().trim());
				InputDialog.this.cancel();
			}
		});

	}

	/** 返回键监听 **/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The base call cancels only when the dialog is cancelable; this explicit cancel closes it
		// either way.
		InputDialog.this.cancel();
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
		// The OK handler reads the field at click time, so the listener can be set before or after
		// show.
		this.onOkListener = onOkListener;
	}

	/**
	 * 点击对话框中的确定按钮时回调
	 * 
	 * @param content
	 *            输入的内容
	 */
	private void doYes(String content) {
		// Without a listener the text is dropped, but the dialog still closes.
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
		 *            输入内容
		 */
		public void doYes(String content);
	}

}
