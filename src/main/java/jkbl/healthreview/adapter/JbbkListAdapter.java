/*
 * Binds a list of ContentA items to rows of item_jbbk_list, each row showing the item's title.
 * getView inflates a row once, keeps its LinearLayout and TextView in a ViewHolder stored as the
 * view's tag, and rebinds that holder whenever the list recycles the row. Tapping a row sends the
 * item's id, not its list position, through doSelect to whichever OnSelectListener was registered.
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

public class JbbkListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<ContentA> diseases = null;
	
	public JbbkListAdapter(Context context, List<ContentA> diseases) {
		super();
		this.context = context;
		this.diseases = diseases;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return diseases.size();
	}

	@Override
	public Object getItem(int position) {
		return diseases.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id; the item's own id reaches the caller only through
		// the select callback.
		return position;
	}
	
	/**
	 * Triggers a rebind of every visible row through getView.
	 */
	public void updateBySelect(int id) {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_jbbk_list, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView
					.findViewById(R.id.act_home_jkbk_jbbk_list_item_ll);
			viewHolder.tv = (TextView) convertView
					.findViewById(R.id.act_home_jkbk_jbbk_list_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ContentA disease = this.diseases.get(position);

		viewHolder.tv.setText(disease.getTitle());

		// A fresh listener is attached on each bind so a recycled row reports the id of the item
		// now at this position, not the one it showed before.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(disease.getId());
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		public LinearLayout ll;
		public TextView tv;
	}

	private OnSelectListener onSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * Taps that happen before setOnSelectListener is called, or after it is set to null, are
	 * dropped.
	 */
	private void doSelect(int selectId) {
		if (onSelectListener != null) {
			onSelectListener.doSelect(selectId);
		}
	}

	public interface OnSelectListener {

		public void doSelect(int selectId);

	}

}
