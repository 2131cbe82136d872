/*
 * Shows GroupMemberBean contacts as item_phone_contacts rows with name and number, and filters
 * them by number prefix without changing the row count. The list and the filter key are swapped
 * through the two updateListView overloads, and each overload triggers a full rebind. getView then
 * hides, rather than removes, the rows whose space-stripped number does not start with the key.
 * Tapping a visible row hands the contact's name and number to the registered OnSelectListener.
 */
package jkbl.healthreview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.List;

import jkbl.healthreview.bean.GroupMemberBean;

public class PhoneContactsAdapter extends BaseAdapter {

	private List<GroupMemberBean> list = null;
	private Context mContext;
	/**
	 * Every string starts with the empty string, so all contacts show until a key is set.
	 */
	private String key = "";

	public PhoneContactsAdapter(Context mContext, List<GroupMemberBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void updateListView(List<GroupMemberBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void updateListView(String key) {
		this.key = key;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count includes hidden rows; non-matching contacts still occupy positions and only
		// collapse to no height.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_phone_contacts, null);
			viewHolder.rl = (RelativeLayout) convertView
					.findViewById(R.id.act_phone_contacts_list_item_rl);
			viewHolder.ll = (LinearLayout) convertView
					.findViewById(R.id.act_phone_contacts_list_item_ll);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.act_phone_contacts_list_item_tv_name);
			viewHolder.tvTel = (TextView) convertView
					.findViewById(R.id.act_phone_contacts_list_item_tv_phone);
			viewHolder.line = convertView
					.findViewById(R.id.act_phone_contacts_list_item_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GroupMemberBean groupMemberBean = list.get(position);

		// Spaces are stripped only for matching. A stored "12 34" becomes "1234", so key "123"
		// keeps the row visible and key "124" hides it, while the row still displays "12 34".
		String number = groupMemberBean.getNumber().replaceAll(" ", "");

		if (number.startsWith(key)) {
			viewHolder.rl.setVisibility(View.VISIBLE);
			viewHolder.ll.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.tvName.setVisibility(View.VISIBLE);
			viewHolder.tvTel.setVisibility(View.VISIBLE);
			viewHolder.tvName.setText(groupMemberBean.getName());
			viewHolder.tvTel.setText(groupMemberBean.getNumber());
		} else {
			// GONE collapses the row's parts rather than leaving blank space. The matching branch
			// resets all five views to VISIBLE because a recycled row may come from a hidden one.
			viewHolder.rl.setVisibility(View.GONE);
			viewHolder.ll.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		}

		// The listener sits on ll, which is GONE for non-matching rows, so only visible contacts
		// can be picked. The number is passed with its original spaces.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(groupMemberBean.getName(), groupMemberBean.getNumber());
			}
		});

		return convertView;
	}

	static final class ViewHolder {
		RelativeLayout rl;
		LinearLayout ll;
		TextView tvName;
		TextView tvTel;
		View line;
	}

	private OnSelectListener onSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private void doSelect(String name, String tel) {
		if (onSelectListener != null) {
			onSelectListener.doSelect(name, tel);
		}
	}

	public interface OnSelectListener {

		public void doSelect(String name, String tel);

	}

}
