/*
 * Adapts CategoryA department categories into a selectable index built on the same row layout as
 * the population index. The row whose id equals selectId gets a white background and black text,
 * and every other row gets a transparent background and main_line text. Every row shows the same
 * local icon, because getImgRes returns one drawable whatever its arguments. Tapping a row reports
 * its id to the listener, and the highlight moves only when updateBySelect is called.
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

import java.util.List;

import jkbl.healthreview.communication.common.CategoryA;

public class JbbkKsflIndexAdapter extends BaseAdapter {

	private Context context;
    private List<CategoryA> departments;
	private LayoutInflater mInflater;
	private OnSelectListener onSelectListener;
	
	/**
	 * Starting at -1 leaves no row highlighted, as long as no department has -1 as its id.
	 */
	private int selectId = -1;

	public JbbkKsflIndexAdapter(Context context, List<CategoryA> departments) {
		super();
		this.context = context;
		this.departments = departments;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * notifyDataSetChanged rebinds the visible rows, so the highlight moves at once.
	 */
	public void updateBySelect(int id) {
		this.selectId = id;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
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
		final CategoryA department = departments.get(position);
		// The match is by id, not by position; both branches set the background, icon and text
		// colour, so a recycled row never keeps the other state.
		if (selectId == department.getId()) {
			viewHolder.ll.setBackgroundResource(R.color.white);
			// The icon is the same in both states, so only the background and text colour show the
			// selection.
			viewHolder.iv.setImageResource(getImgRes(department.getTitle(), true));
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));			
		} else {
			viewHolder.ll.setBackgroundResource(R.color.transparent);
			viewHolder.iv.setImageResource(getImgRes(department.getTitle(), false));
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.main_line));
		}
		
		viewHolder.tv.setText(department.getTitle());
		// A fresh listener on each bind captures this row's department, so a recycled view reports
		// the id of the item it now shows.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSelect(department.getId());
			}
		});
		
		return convertView;
	}

	private static class ViewHolder {
		public LinearLayout ll;
		public ImageView iv;
		public TextView tv;
	}

	/**
	 * Returns the single drawable for any title and either state.
	 */
	private int getImgRes(String title, boolean isSelected) {
		return R.drawable.r_act_home_jkbk_jbbk;
	}
	
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * With no listener set, a tap is dropped.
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
