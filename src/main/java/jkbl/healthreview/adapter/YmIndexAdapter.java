/*
 * Feeds a list view with one row per CategoryA entry, showing an icon and a title and highlighting
 * the entry whose id equals selectId. When an entry has a picture path, the shared Universal Image
 * Loader instance loads the icon from the image server; otherwise a bundled drawable is shown,
 * with one drawable for the highlighted row and another for the rest. updateBySelect stores the
 * selection and rebinds the rows. A tap only passes the entry's id to the listener, so the
 * highlight changes only through updateBySelect.
 */
package jkbl.healthreview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.CategoryA;

public class YmIndexAdapter extends BaseAdapter {
	/**
	 * Process-wide ImageLoader singleton; the library requires it to be initialised before the
	 * first row is bound and displayImage runs.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Id of the highlighted entry; at -1 no row is highlighted unless an entry has that id.
	 */
	private int selectId = -1;

	private List<CategoryA> vaccineTypes;
	private OnSelectListener onSelectListener;

	public YmIndexAdapter(Context context, List<CategoryA> vaccineTypes) {
		this.context = context;
		this.vaccineTypes = vaccineTypes;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return vaccineTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return vaccineTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebinding after the assignment redraws both the icon and the colours of the old and new
	 * highlighted rows.
	 */
	public void updateBySelect(int id) {
		selectId = id;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are inflated and looked up only for fresh rows; recycled rows reuse the ViewHolder
		// stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_jbbk_index_list, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.act_home_jkbk_jbbk_index_item_ll);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.act_home_jkbk_jbbk_index_item_iv);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.act_home_jkbk_jbbk_index_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CategoryA vaccineType = vaccineTypes.get(position);
		if (selectId == vaccineType.getId()) {
			viewHolder.ll.setBackgroundResource(R.color.white);
			// A null or empty path takes the fallback; otherwise the path is appended to
			// BaseUrl.IMGSERVER, so a path "a.png" loads from that prefix followed directly by
			// "a.png".
			if (vaccineType.getPicurl() != null && !vaccineType.getPicurl().equals("")) {
				imageLoader.displayImage(BaseUrl.IMGSERVER + vaccineType.getPicurl(), viewHolder.iv);
			} else {
				// Cancelling first stops a download still pending for the row's previous entry
				// from later overwriting the drawable set next.
				imageLoader.cancelDisplayTask(viewHolder.iv);
				viewHolder.iv.setImageResource(R.drawable.r_act_home_jkbk_ym_syringe);
			}
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			// 默认颜色
			viewHolder.ll.setBackgroundResource(R.color.transparent);
			// Loading works as in the highlighted branch; only the fallback drawable and the
			// colours differ.
			if (vaccineType.getPicurl() != null && !vaccineType.getPicurl().equals("")) {
				imageLoader.displayImage(BaseUrl.IMGSERVER + vaccineType.getPicurl(), viewHolder.iv);
			} else {
				imageLoader.cancelDisplayTask(viewHolder.iv);
				viewHolder.iv.setImageResource(R.drawable.r_act_home_jkbk_ym);
			}
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.main_line));			
		}
		viewHolder.tv.setText(vaccineType.getTitle());
		// The listener is replaced on each bind so that it captures the entry now shown in this
		// recycled row.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(vaccineType.getId());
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
		public ImageView iv;
		public TextView tv;
	}
}
