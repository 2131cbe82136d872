/*
 * Shows a date-picker dialog that opens on a given millisecond time. When OK is pressed, it sends
 * the picked date to a registered listener as a year-month-day string and then closes. The full
 * constructor stores the title and start time, and onCreate builds the views from them, so both
 * must be set before the dialog is first shown. The OK handler reads the picker's fields and calls
 * doYes, which forwards only when a listener is set, before cancelling.
 */
package jkbl.healthreview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.Calendar;

public class DateDialog extends Dialog {
	private LayoutInflater inflater;
	private String title; // 标题
	/**
	 * With the one-argument constructor this stays 0, so the picker opens on the epoch day in the
	 * device's default time zone.
	 */
	private long oldDate; // 原时间（毫秒）
	private OnOkListener onOkListener; // 点击OK按钮是实现回调

	protected Context context;

	public DateDialog(Context context) {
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
	 * @param date
	 *            当前时间（毫秒）
	 */
	public DateDialog(Context context, String title, long date) {
		// The custom style only applies through this constructor; the one-argument constructor
		// uses the default dialog theme.
		super(context, R.style.dateDialogStyle);
		this.context = context;
		this.title = title;
		this.oldDate = date;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_date);

		try {
			// If the divider id cannot be found or the view is absent, the exception is caught and
			// only logged, so the rest of the dialog still builds.
			int dividerID = context.getResources().getIdentifier(
					"android:id/titleDivider", null, null);
			findViewById(dividerID).setBackgroundColor(0);// 移除Dialog标题下面的细横线

		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView tvTitle = (TextView) this.findViewById(R.id.dialog_tv_title);
		tvTitle.setText(title);

		final DatePicker datePicker = (DatePicker) this
				.findViewById(R.id.dialog_dp);
		// 打开时显示传入的原时间
		Calendar calendar = Calendar.getInstance();
		// Calendar applies the default time zone, so the picker shows the local day of the given
		// instant.
		calendar.setTimeInMillis(oldDate);
		datePicker.updateDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		Button btnYes = (Button) this.findViewById(R.id.dialog_btn_ok);
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int year = datePicker.getYear();
				int month = datePicker.getMonth() + 1;// 月份从0开始
				int date = datePicker.getDayOfMonth();
				// Fields are joined without zero padding, so 23 August 2013 gives 2013-8-23.
				doYes(year + "-" + month + "-" + date);
				DateDialog.this.cancel();
			}
		});

	}

	/** 返回键监听 **/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The base call cancels only when the dialog is cancelable; this explicit cancel closes it
		// in every case.
		DateDialog.this.cancel();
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
		// The OK handler reads this field at click time, so a listener set after show still
		// receives the date.
		this.onOkListener = onOkListener;
	}

	/**
	 * 点击对话框中的确定按钮时回调
	 * 
	 * @param content
	 *            选择的日期
	 */
	private void doYes(String content) {
		// Without a listener the picked date is dropped, but the dialog still closes.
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
		 *            OK按钮时得到日期，格式为yyyy-M-d，例如2013-8-23
		 */
		public void doYes(String content);
	}

}
