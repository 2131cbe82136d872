/*
 * Lists CategoryA items by title in a dialog. Tapping a row reports that item's id to a registered
 * listener and closes the dialog, so each showing yields at most one pick. The list given to the
 * constructor is kept by reference and handed to the inner adapter in onCreate, which reads it
 * directly for count, items and rows. Each bound row gets a click listener tied to the item it
 * currently shows, and doSelect forwards the id only when a listener is set.
 */
package jkbl.healthreview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.List;

import jkbl.healthreview.communication.common.CategoryA;

/**
 * 列表选择对话框，点击一项后回调并关闭
 */
public class MultiChoiceDialog extends Dialog {
	private LayoutInflater inflater;
	private String title; // 标题
	/**
	 * Must be non-null by the time the dialog is shown, because the adapter's getCount calls size
	 * on it. With the one-argument constructor it stays null.
	 */
	private List<CategoryA> yearBeans;
	private OnSelectListener onSelectListener; // 点击列表项时实现回调

	protected Context context;

	public MultiChoiceDialog(Context context) {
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
	 * @param yearBeans
	 *            列表数据
	 */
	public MultiChoiceDialog(Context context, String title,
			List<CategoryA> yearBeans) {
		// The custom style only applies through this constructor.
		super(context, R.style.InputDialogStyle);
		this.context = context;
		this.title = title;
		this.yearBeans = yearBeans;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_multiplechoice);

		TextView tvTitle = (TextView) this.findViewById(R.id.dialog_tv_title);
		tvTitle.setText(title);

		ListView lv = (ListView) this.findViewById(R.id.dialog_lv);
		MyAdapter adapter = new MyAdapter(yearBeans);
		lv.setAdapter(adapter);
	}

	/** 返回键监听 **/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The base call cancels only when the dialog is cancelable; this explicit cancel closes it
		// either way.
		MultiChoiceDialog.this.cancel();
	}

	/**
	 * 设置接口回调接口
	 * 
	 * @param onSelectListener
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		// Read when a row is tapped, so it can be set after show.
		this.onSelectListener = onSelectListener;
	}

	/**
	 * 点击对话框中的列表项时回调
	 * 
	 * @param selectId
	 *            选择的Id
	 */
	private void doSelect(int selectId) {
		// The value passed on is the item's own getId, not the row position.
		if (onSelectListener != null) {
			onSelectListener.doSelect(selectId);
		}
	}

	/**
	 * 对话框点击item按钮时实现的回调接口
	 */
	public interface OnSelectListener {

		/**
		 * 
		 * @param selectId
		 *            选择的Id
		 */
		public void doSelect(int selectId);
	}

	/**
	 * Adapter over the same list the dialog holds. Row ids are positions, while the callback value
	 * comes from each item's getId.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<CategoryA> yearBeans;
		private int selectId = -1;

		public MyAdapter(List<CategoryA> yearBeans) {
			this.yearBeans = yearBeans;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return yearBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return yearBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position is used as the row id; for example, the third row has id 2 whatever its
			// item's getId returns.
			return position;
		}

		public void updateBySelect(int id) {
			this.selectId = id;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// A recycled row brings its cached ViewHolder in the tag, so findViewById runs only
			// for newly inflated rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_dialog_list, null);
				viewHolder = new ViewHolder();
				viewHolder.ll = (LinearLayout) convertView
						.findViewById(R.id.dialog_item_ll);
				viewHolder.tv = (TextView) convertView
						.findViewById(R.id.dialog_item_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final CategoryA yearBean = yearBeans.get(position);
			viewHolder.tv.setText(yearBean.getTitle());

			// The listener is replaced on every bind, so a recycled row reports the item it now
			// shows rather than the one it showed before.
			viewHolder.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The callback runs before cancel, so the listener fires while the dialog is
					// still showing.
					doSelect(yearBean.getId());
					MultiChoiceDialog.this.cancel();
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds the child views of one row and is stored as that row's tag. getView fills in only ll
	 * and tv.
	 */
	private static class ViewHolder {
		public LinearLayout ll;
		public TextView tv;
		public ImageView iv;
		public View line1, line2, line3;
	}

}
