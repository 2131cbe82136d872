/*
 * Feeds a list view with one row per ContentA entry, filling four text fields with its title, two
 * content strings and its phone, and passing the entry's id to a listener when its row is tapped.
 * It keeps no selection state, so every row is drawn the same way and changes only when the list
 * contents change or the rows are rebound.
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

import jkbl.healthreview.communication.common.ContentA;

public class YljgListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	private List<ContentA> hospitals;
	private OnSelectListener onSelectListener;

	public YljgListAdapter(Context context, List<ContentA> hospitals) {
		this.context = context;
		this.hospitals = hospitals;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return hospitals.size();
	}

	@Override
	public Object getItem(int position) {
		return hospitals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are list positions, not entry ids.
		return position;
	}

	/**
	 * No selection is stored here; this only asks the attached views to rebind every row.
	 */
	public void updateBySelect(int id) {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are inflated and looked up only for fresh rows; a recycled row brings its
		// ViewHolder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_yljg_list, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.act_home_yljg_list_item_ll);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.act_home_yljg_list_item_tv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.act_home_yljg_list_item_tv2);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.act_home_yljg_list_item_tv3);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.act_home_yljg_list_item_tv4);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ContentA hospital = hospitals.get(position);
		// All four fields are written on every bind, overwriting text left in a recycled row.
		viewHolder.tv1.setText(hospital.getTitle());
		viewHolder.tv2.setText(hospital.getContent1());
		viewHolder.tv3.setText(hospital.getContent2());
		viewHolder.tv4.setText(hospital.getPhone());
		// The listener is set again on each bind so that a tap reports the entry currently shown,
		// not the one the row held before it was recycled.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(hospital.getId());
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
	 * A tap is ignored until a listener is registered.
	 */
	private void doSelect(int selectId) {
		if (onSelectListener != null) {
			onSelectListener.doSelect(selectId);
		}
	}

	/**
	 * Holds the row container and its four text fields, looked up once per inflated row.
	 */
	private static class ViewHolder {
		// 使用ViewHolder模式重用View
		public LinearLayout ll;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
	}
}
