/*
 * Gives tab fragments shared helpers: an image loader, toasts with a custom view, keyboard hiding
 * and three input dialogs. Each dialog helper builds its dialog, attaches the caller's OK listener
 * and hands it to showFullWidth. showFullWidth widens the dialog to the screen and hides the
 * keyboard on dismiss. runOnUiThread lets callbacks from other threads reach the UI only while the
 * fragment is attached.
 */
package jkbl.healthreview.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.healthreview.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import jkbl.healthreview.view.DateDialog;
import jkbl.healthreview.view.InputDialog;
import jkbl.healthreview.view.SexDialog;

/**
 * 主界面各标签页的基类：图片缓存、提示、隐藏键盘、全宽对话框，与BaseActivity相同
 */
public class BaseFragment extends Fragment {
	// 图片缓存
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * v is not read: the keyboard is hidden from whichever view holds focus in the host activity,
	 * so null is a valid argument, and nothing happens when no view has focus.
	 */
	protected void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getActivity().getCurrentFocus();
		if (focus != null && focus.getApplicationWindowToken() != null)
			imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void showInputDialog(String title, int type, int inputType,
			InputDialog.OnOkListener onOkListener) {
		InputDialog dialog = new InputDialog(getActivity(), title, type, inputType);
		dialog.setOnOkListener(onOkListener);
		showFullWidth(dialog);
	}

	protected void showSexDialog(String title, int curSex, SexDialog.OnOkListener onOkListener) {
		SexDialog dialog = new SexDialog(getActivity(), title, curSex);
		dialog.setOnOkListener(onOkListener);
		showFullWidth(dialog);
	}

	protected void showDateDialog(String title, DateDialog.OnOkListener onOkListener) {
		// The date dialog always opens on the current time, never on a stored value.
		DateDialog dialog = new DateDialog(getActivity(), title, System.currentTimeMillis());
		dialog.setOnOkListener(onOkListener);
		showFullWidth(dialog);
	}

	/**
	 * 全屏宽度显示，关闭时收起键盘
	 */
	private void showFullWidth(Dialog dialog) {
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// Any way of closing the dialog, including a touch outside it, hides the keyboard that an
		// input dialog may have opened.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				hideInput(null);
			}
		});
		Window win = dialog.getWindow();
		// Zeroing the decor padding lets the MATCH_PARENT width reach both screen edges.
		win.getDecorView().setPadding(0, 0, 0, 0);
		LayoutParams lp = win.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		dialog.show();
	}

	/**
	 * 回调可能不在UI线程：转到UI线程执行；已离开界面（getActivity()为空）时忽略结果
	 */
	protected void runOnUiThread(Runnable action) {
		Activity activity = getActivity();
		if (activity != null)
			activity.runOnUiThread(action);
	}

	protected void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	protected void showLongToast(String text) {
		showToast(text, Toast.LENGTH_LONG);
	}

	/**
	 * Needs an attached fragment, because getActivity() supplies the inflater and the application
	 * context; tests read the shown text back from toast_item_tv.
	 */
	private void showToast(String text, int duration) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_singleline, null);
		TextView tv = (TextView) view.findViewById(R.id.toast_item_tv);
		tv.setText(text);
		Toast toast = new Toast(getActivity().getApplicationContext());
		toast.setDuration(duration);
		toast.setView(view);
		toast.show();
	}
}
