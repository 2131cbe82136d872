/*
 * Feeds a list view with one row per CategoryA entry, showing its title and highlighting the entry
 * whose id equals selectId. The selection lives only in selectId; updateBySelect changes it and
 * triggers a rebind, so getView recolours every visible row. Tapping a row does not move the
 * highlight by itself; it only passes the entry's id to the registered listener, so the highlight
 * moves only once updateBySelect is called with that id.
 */
package jkbl.healthreview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.List;

import jkbl.healthreview.communication.common.CategoryA;

public class YljgDqIndexAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Id of the highlighted entry; it starts at -1, so until updateBySelect is called no row is
	 * highlighted unless an entry has id -1.
	 */
	private int selectId = -1;

	private List<CategoryA> regionBeans;
	private OnSelectListener onSelectListener;

	public YljgDqIndexAdapter(Context context, List<CategoryA> regionBeans) {
		this.context = context;
		this.regionBeans = regionBeans;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return regionBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return regionBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are list positions, not entry ids.
		return position;
	}

	/**
	 * Storing the id and then notifying repaints the old and new highlighted rows in a single
	 * pass.
	 */
	public void updateBySelect(int id) {
		selectId = id;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up only for newly inflated rows; a recycled row carries its
		// ViewHolder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_yljg_index_list, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.act_home_yljg_index_item_ll);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.act_home_yljg_index_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CategoryA regionBean = regionBeans.get(position);
		// Both branches set the background and the text colour, because a recycled row may still
		// show the colours of the entry it held before.
		if (selectId == regionBean.getId()) {
			viewHolder.ll.setBackgroundResource(R.color.white);
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			// 默认颜色
			viewHolder.ll.setBackgroundResource(R.color.transparent);
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.main_line));			
		}
		viewHolder.tv.setText(regionBean.getTitle());
		// A new click listener is set on every bind, so a tap reports the entry now shown in this
		// row, not the one it held before it was recycled.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(regionBean.getId());
			}
		});
		return convertView;
	}

	public interface OnSelectListener {
		void doSelect(int selectId);
	};

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * A tap is dropped when no listener is registered.
	 */
	private void doSelect(int selectId) {
		if (onSelectListener != null) {
			onSelectListener.doSelect(selectId);
		}
	}

	private static class ViewHolder {
		// 使用ViewHolder模式重用View
		public LinearLayout ll;
		public TextView tv;
	}
}
