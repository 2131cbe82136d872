/*
 * Base activity with shared UI helpers: hiding the soft keyboard, showing full-width input and
 * password-reset dialogs, a custom toast, screen size cached in HealthReviewApplication, and
 * swapping a "loading" or "none" header on a ListView. The three list-header helpers all go
 * through header(), which gives each ListView its own header instance, so the onCreate-inflated
 * views are reused by the first list and copied for the rest. Subclasses call these helpers after
 * onCreate has set up the inflater and shared header views, and can override hide4ResetPwdDialog
 * to react when the reset dialog closes.
 */
package jkbl.healthreview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.healthreview.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import jkbl.healthreview.HealthReviewApplication;
import jkbl.healthreview.view.InputDialog;
import jkbl.healthreview.view.ResetPwdDialog;

public class BaseActivity extends Activity{
	// 图片缓存
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared header views; the plain view tag of each is set to a ListView once some list has
	 * claimed it as its header.
	 */
	protected View topViewLoading, topViewNone;
	protected LayoutInflater inflater;

	/**
	 * The loading and empty header views are inflated once here and used by the list-header
	 * helpers below for the first list; other lists get copies of their own.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field because header() later inflates per-list header copies with it.
		inflater = getLayoutInflater();
		topViewLoading = inflater.inflate(R.layout.item_top_loading,
				(ViewGroup) findViewById(R.id.toast_ll));
		topViewNone = inflater.inflate(R.layout.item_top_none,
				(ViewGroup) findViewById(R.id.toast_ll));
	}

	protected void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		// Works from whichever view currently has focus, and does nothing when no view has focus
		// or that view has no window token.
		if (focus != null && focus.getApplicationWindowToken() != null)
			imm.hideSoftInputFromWindow(focus
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void showInputDialog(String title, int type, int inputType,
			InputDialog.OnOkListener onOkListener) {
		InputDialog dialog = new InputDialog(this, title, type, inputType);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// Closing by back or an outside touch would otherwise leave the keyboard open over the
		// activity.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				View focus = getCurrentFocus();
				if (focus != null)
					imm.hideSoftInputFromWindow(focus.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

			}
		});
		Window win = dialog.getWindow();
		// Zero decor padding plus MATCH_PARENT width makes the dialog span the screen width; the
		// attributes are applied before show().
		win.getDecorView().setPadding(0, 0, 0, 0);
		LayoutParams lp = win.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		dialog.setOnOkListener(onOkListener);
		dialog.show();
	}

	protected void showResetPwdDialog(ResetPwdDialog.OnOkListener onOkListener) {
		ResetPwdDialog dialog = new ResetPwdDialog(this,onOkListener);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {	
				// Hook for subclasses; the base implementation does nothing.
				hide4ResetPwdDialog();
			}
		});
		Window win = dialog.getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		LayoutParams lp = win.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);		
		dialog.setOnOkListener(onOkListener);
		
		dialog.show();
	}
	
	protected void hide4ResetPwdDialog(){
		
	}
	
	protected void finish(View v) {
		// The keyboard is hidden before finishing so it is not left open during the transition.
		hideInput(v);
		super.finish();
	}

	// 获取屏幕高度
	protected int getScreenHeight() {
		// Width and height are cached together in application statics, with a value of 0 or less
		// meaning "not measured yet"; e.g. a first getScreenHeight() call measures and stores
		// both, so a later getScreenWidth() returns the stored width without querying the display.
		if (HealthReviewApplication.SCREEN_HEIGHT > 0) {
			return HealthReviewApplication.SCREEN_HEIGHT;
		} else {
			WindowManager wm = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			HealthReviewApplication.SCREEN_WIDTH = display.getWidth();
			HealthReviewApplication.SCREEN_HEIGHT = display.getHeight();
			return HealthReviewApplication.SCREEN_HEIGHT;
		}
	}

	// 获取屏幕宽度
	protected int getScreenWidth() {
		if (HealthReviewApplication.SCREEN_WIDTH > 0) {
			return HealthReviewApplication.SCREEN_WIDTH;
		} else {
			WindowManager wm = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			HealthReviewApplication.SCREEN_WIDTH = display.getWidth();
			HealthReviewApplication.SCREEN_HEIGHT = display.getHeight();
			return HealthReviewApplication.SCREEN_WIDTH;
		}
	}

	protected void showToast(String text) {
		LayoutInflater inflater = getLayoutInflater();
		// Inflates a custom single-line layout and shows it as a short toast built on the
		// application context.
		View view = inflater.inflate(R.layout.toast_singleline,
				(ViewGroup) findViewById(R.id.toast_ll));
		TextView tv = (TextView) view.findViewById(R.id.toast_item_tv);
		tv.setText(text);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
	
	protected void addLoading2ListView(ListView lv,BaseAdapter adapter,List<?> list){
		// Both status headers are removed before one is added, so a list carries at most one of
		// them; header() returns this list's own instance, so removal targets the view actually
		// attached.
		lv.removeHeaderView(header(lv, topViewLoading));
		lv.removeHeaderView(header(lv, topViewNone));
		lv.addHeaderView(header(lv, topViewLoading));
		// The backing data is cleared so only the status header is visible.
		list.clear();
		adapter.notifyDataSetChanged();
	}
	
	protected void addNone2ListView(ListView lv,BaseAdapter adapter,List<?>list){
		lv.removeHeaderView(header(lv, topViewLoading));
		lv.removeHeaderView(header(lv, topViewNone));
		lv.addHeaderView(header(lv, topViewNone));
		list.clear();
		adapter.notifyDataSetChanged();
	}

	protected void removeListViewHeader(ListView lv,BaseAdapter adapter,List<?>list){
		lv.removeHeaderView(header(lv, topViewLoading));
		lv.removeHeaderView(header(lv, topViewNone));
		// Unlike the two helpers above, this one leaves the list data in place and only drops the
		// status headers.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 一个视图只能做一个列表的表头：第一个列表用共用的表头，其他列表各自复制一份
	 */
	private View header(ListView lv, View shared) {
		// The layout is chosen by identity with the shared field, and the same layout id doubles
		// as the tag key under which the list caches its copy.
		int layout = shared == topViewLoading ? R.layout.item_top_loading : R.layout.item_top_none;
		View own = (View) lv.getTag(layout);
		if (own == null) {
			// Example: list A asks first, finds no cached copy and the shared view untagged, so it
			// takes the shared view; list B then sees the shared tag set and inflates its own
			// copy, using lv only for layout params without attaching it.
			own = shared.getTag() == null ? shared : inflater.inflate(layout, lv, false);
			shared.setTag(lv);
			lv.setTag(layout, own);
		}
		return own;
	}
}
