/*
 * Adapts CategoryA population categories into a selectable index. The row whose id equals selectId
 * gets a white background and black text, and every other row gets a transparent background and
 * main_line text. When a category has a picurl, its icon is loaded from the image server;
 * otherwise getImgRes picks a local drawable from the title prefix and the selection state.
 * Tapping a row reports its id to the listener. The adapter never changes selectId itself, so the
 * highlight moves only when updateBySelect is called.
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

public class JbbkDxrqIndexAdapter extends BaseAdapter {

	private Context context;
    private List<CategoryA> populations;
	private LayoutInflater mInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private OnSelectListener onSelectListener;
	
	/**
	 * Starting at -1 leaves no row highlighted, as long as no category has -1 as its id.
	 */
	private int selectId = -1;

	public JbbkDxrqIndexAdapter(Context context, List<CategoryA> populations) {
		super();
		this.context = context;
		this.populations = populations;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return populations.size();
	}

	@Override
	public Object getItem(int position) {
		return populations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Rows already on screen are rebound through notifyDataSetChanged, so the old highlight clears
	 * and the new one appears together.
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
		final CategoryA population = populations.get(position);
		// The match is by category id, not by position, so the highlight follows the category if
		// the list is reordered.
		if (selectId == population.getId()) {
			viewHolder.ll.setBackgroundResource(R.color.white);
			// The remote picture is the same in both states; only the local fallback drawable
			// changes with selection.
			if (population.getPicurl() != null && !population.getPicurl().equals("")) {
				imageLoader.displayImage(BaseUrl.IMGSERVER + population.getPicurl(), viewHolder.iv);
			} else {
				// Cancelling first stops a load still running for the row's previous item from
				// overwriting the fallback drawable.
				imageLoader.cancelDisplayTask(viewHolder.iv);
				viewHolder.iv.setImageResource(getImgRes(population.getTitle(), true));
			}
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));			
		} else {
			viewHolder.ll.setBackgroundResource(R.color.transparent);
			if (population.getPicurl() != null && !population.getPicurl().equals("")) {
				imageLoader.displayImage(BaseUrl.IMGSERVER + population.getPicurl(), viewHolder.iv);
			} else {
				imageLoader.cancelDisplayTask(viewHolder.iv);
				viewHolder.iv.setImageResource(getImgRes(population.getTitle(), false));
			}
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.main_line));
		}
		
		viewHolder.tv.setText(population.getTitle());
		// A fresh listener on each bind captures this row's category, so a recycled view reports
		// the right id.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSelect(population.getId());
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
	 * The prefixes are tested in order and the first match wins; a title with none of them gets
	 * the same pair as the last named prefix. For example, a title starting with the first prefix
	 * and isSelected true returns r_act_home_jkbk_jbbk_ertong_selected. A null title throws
	 * NullPointerException at startsWith.
	 */
	private int getImgRes(String title, boolean isSelected) {
		int imgRes = R.drawable.r_act_home_jkbk_jbbk_shangbanzu_selected;
		if (title.startsWith("儿童")) {
			imgRes = isSelected ? R.drawable.r_act_home_jkbk_jbbk_ertong_selected : R.drawable.r_act_home_jkbk_jbbk_ertong_normal;
		} else if (title.startsWith("老人")) {
			imgRes = isSelected ? R.drawable.r_act_home_jkbk_jbbk_laoren_selected : R.drawable.r_act_home_jkbk_jbbk_laoren_normal;
		} else if (title.startsWith("女性")) {
			imgRes = isSelected ? R.drawable.r_act_home_jkbk_jbbk_nvxing_selected : R.drawable.r_act_home_jkbk_jbbk_nvxing_normal;
		} else if (title.startsWith("男性")) {
			imgRes = isSelected ? R.drawable.r_act_home_jkbk_jbbk_nanxing_selected : R.drawable.r_act_home_jkbk_jbbk_nanxing_normal;
		} else if (title.startsWith("上班族")) {
			imgRes = isSelected ? R.drawable.r_act_home_jkbk_jbbk_shangbanzu_selected : R.drawable.r_act_home_jkbk_jbbk_shangbanzu_normal;
		} else {
			imgRes = isSelected ? R.drawable.r_act_home_jkbk_jbbk_shangbanzu_selected : R.drawable.r_act_home_jkbk_jbbk_shangbanzu_normal;
		}
		return imgRes;
	}
	
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Taps do nothing until a listener is registered.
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
