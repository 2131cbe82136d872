/*
 * Builds a drop-down popup of four option buttons separated by divider views, offering every
 * choice except the current one. The constructor inflates the layout once and wires every button
 * to this object. showAsDropDown resets all views to visible, hides the button for the current
 * type, and opens the popup below an anchor. A tap on any button goes to the outer listener, if
 * one is set, and then closes the popup.
 */
package jkbl.healthreview.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tormera.healthreview.R;

/**
 * 地图界面类型选择对话框
 */
public class PopMap implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private Button btn1, btn2, btn3, btn4;
	private View line1, line2, line3;
	private PopupWindow popupWindow;
	/**
	 * Receives the tapped Button itself, so the caller tells the options apart by view id.
	 */
	private View.OnClickListener listener;

	public PopMap(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.pop_map, null);

		btn1 = (Button) view.findViewById(R.id.pop_map_btn_1);
		btn1.setOnClickListener(this);
		btn2 = (Button) view.findViewById(R.id.pop_map_btn_2);
		btn2.setOnClickListener(this);
		btn3 = (Button) view.findViewById(R.id.pop_map_btn_3);
		btn3.setOnClickListener(this);
		btn4 = (Button) view.findViewById(R.id.pop_map_btn_4);
		btn4.setOnClickListener(this);

		line1 = view.findViewById(R.id.pop_map_line_1);
		line2 = view.findViewById(R.id.pop_map_line_2);
		line3 = view.findViewById(R.id.pop_map_line_3);

		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The background is a fully transparent color drawable, so the look comes only from the
		// inflated layout.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	/***
	 * 设置对pop各个点击按钮的监听
	 */
	public void setOnClickListener(View.OnClickListener l) {
		listener = l;
	}

	/***
	 * 显示在给定控件的位置
	 * 
	 * @param anchor
	 *            参照控件
	 * @param currentType
	 *            当前地图类型
	 */
	public void showAsDropDown(View anchor, int currentType) {
		// 显示出所有按钮
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.VISIBLE);
		btn3.setVisibility(View.VISIBLE);
		btn4.setVisibility(View.VISIBLE);
		// Dividers are reset too. The same views are reused between showings, so anything hidden
		// for an earlier type would otherwise stay hidden.
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
		line3.setVisibility(View.VISIBLE);

		// 根据当前类型去掉一个按钮
		switch (currentType) {
		case 1:
			btn1.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			break;
		case 2:
			btn2.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			break;
		case 3:
			btn3.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			break;
		case 4:
			btn4.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			break;
		}

		// Offsets the popup 10 px right and 1 px down from the anchor's lower-left corner.
		popupWindow.showAsDropDown(anchor, 10, 1);

		// Focus and outside touch are changed after showing, so update() is needed to apply them
		// to the window already on screen.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	/***
	 * 取消显示
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	/***
	 * 点击选项后
	 */
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
		// Closes after every tap, whether or not a listener is set.
		dismiss();
	}

}
