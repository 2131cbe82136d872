/*
 * Feeds a list view with one row per ContentA entry showing only its title, and passes the entry's
 * id to a registered listener when its row is tapped. It keeps no selection state, so rows change
 * only when the list contents change or the rows are rebound.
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

public class YmListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	private List<ContentA> vaccines;
	private OnSelectListener onSelectListener;

	public YmListAdapter(Context context, List<ContentA> vaccines) {
		this.context = context;
		this.vaccines = vaccines;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return vaccines.size();
	}

	@Override
	public Object getItem(int position) {
		return vaccines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are list positions, not entry ids.
		return position;
	}

	/**
	 * Nothing is stored here; this only asks the attached views to rebind every row.
	 */
	public void updateBySelect(int id) {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation and view lookup happen only for fresh rows; a recycled row carries its
		// ViewHolder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_jbbk_list, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.act_home_jkbk_jbbk_list_item_ll);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.act_home_jkbk_jbbk_list_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ContentA vaccine = vaccines.get(position);
		// Setting the title on every bind replaces the text left over from the row's previous
		// entry.
		viewHolder.tv.setText(vaccine.getTitle());
		// A new listener is set per bind so that a tap reports the entry now at this position.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(vaccine.getId());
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
	 * Taps are ignored until a listener is set.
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
