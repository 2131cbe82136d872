/*
 * Lists search results as item_search_list rows, each with a title and a content preview parsed
 * from HTML. Rows are recycled through a ViewHolder kept in the view tag, and each bind refills
 * both texts. Tapping a row passes the result's id and its stype together to the registered
 * OnSelectListener.
 */
package jkbl.healthreview.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.List;

import jkbl.healthreview.communication.common.ContentA;

public class SearchAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<ContentA> results = null;

	private boolean isEdit = false;

	public SearchAdapter(Context context, List<ContentA> results) {
		super();
		this.context = context;
		this.results = results;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.results.size();
	}

	@Override
	public Object getItem(int position) {
		return this.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id; the result's id and stype reach the caller only
		// through doSelect.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_list, null);
			viewHolder = new ViewHolder();
			viewHolder.rl = (RelativeLayout) convertView
					.findViewById(R.id.act_search_list_item_rl);
			viewHolder.tv1 = (TextView) convertView
					.findViewById(R.id.act_search_list_item_tv_title);
			viewHolder.tv2 = (TextView) convertView
					.findViewById(R.id.act_search_list_item_tv_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ContentA result = this.results.get(position);

		viewHolder.rl.setVisibility(View.VISIBLE);
		viewHolder.tv1.setText(result.getTitle());
		// Html.fromHtml turns the stored markup into styled text, so tags are not shown literally
		// and entities such as &amp; are decoded.
		CharSequence charSequence=Html.fromHtml(result.getContenttext());
		viewHolder.tv2.setText(charSequence);

		// The listener is rebuilt on each bind and captures the result now at this position, so a
		// recycled row never reports the id or stype of an earlier result.
		viewHolder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(result.getId(), result.getStype());
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout rl;
		public TextView tv1;
		public TextView tv2;
	}

	private OnSelectListener onSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private void doSelect(int selectId, int stype) {
		// A tap made while no listener is registered is ignored.
		if (onSelectListener != null) {
			onSelectListener.doSelect(selectId, stype);
		}
	}

	public interface OnSelectListener {

		public void doSelect(int selectId, int stype);

	}

}
