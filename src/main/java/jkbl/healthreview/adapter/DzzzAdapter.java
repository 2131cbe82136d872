/*
 * Adapts a list of ContentA magazines into rows that each show a cover picture, a title and three
 * divider views. The cover is loaded from the image server through the shared Universal Image
 * Loader instance. Which dividers show depends on the position's parity and on whether it is among
 * the first two. Every row's container is forced to lineHeight, and tapping a row hands that
 * magazine's id to the registered listener, if any.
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
import jkbl.healthreview.communication.common.ContentA;

public class DzzzAdapter extends BaseAdapter {

	private Context context;
    private List<ContentA> magazines;
    /**
     * Applied as a raw pixel height to every row's container on each bind.
     */
    private int lineHeight;
	private LayoutInflater mInflater;
	/**
	 * ImageLoader.getInstance returns one process-wide loader, which must be initialised with a
	 * configuration before displayImage is called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private OnSelectListener onSelectListener;
	
	private int selectId = -1;

	public DzzzAdapter(Context context, List<ContentA> magazines, int lineHeight) {
		super();
		this.context = context;
		this.magazines = magazines;
		this.lineHeight = lineHeight;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return magazines.size();
	}

	@Override
	public Object getItem(int position) {
		return magazines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the id, then calls notifyDataSetChanged so the list rebinds the rows already on
	 * screen.
	 */
	public void updateBySelect(int id) {
		this.selectId = id;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_dzzz_list, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.act_home_dzzz_item_ll);
			viewHolder.line1 = convertView.findViewById(R.id.act_home_dzzz_item_line1);
			viewHolder.line2 = convertView.findViewById(R.id.act_home_dzzz_item_line2);
			viewHolder.line3 = convertView.findViewById(R.id.act_home_dzzz_item_line3);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.act_home_dzzz_item_iv);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.act_home_dzzz_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ContentA magazine = magazines.get(position);
		// A picture is requested only for a non-null, non-empty picurl, which is appended to the
		// server base, e.g. IMGSERVER + "x.jpg". Without one, a recycled row's pending load is
		// cancelled and the placeholder shown instead of the previous magazine's cover.
		if (magazine.getPicurl() != null && !magazine.getPicurl().equals("")) {
			imageLoader.displayImage(BaseUrl.IMGSERVER + magazine.getPicurl(), viewHolder.iv);
		} else {
			imageLoader.cancelDisplayTask(viewHolder.iv);
			viewHolder.iv.setImageResource(R.drawable.r_act_home_dzzz_detail_img_hint);
		}
		
		// The cast holds only while ll sits inside a LinearLayout in the item layout; otherwise it
		// throws ClassCastException. The height is set again on every bind, so recycled rows keep
		// the same height.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)viewHolder.ll.getLayoutParams();
		linearParams.height = lineHeight;
		viewHolder.ll.setLayoutParams(linearParams);
		
		// Traced: position 0 shows only line3; 1 shows none; 2 shows line1 and line2; 3 shows only
		// line1; from 4 on, even positions follow 2 and odd ones follow 3. Every branch sets all
		// three, so a recycled row never keeps stale dividers.
		if (position % 2 == 0) {
			if (position > 1) {
				viewHolder.line1.setVisibility(View.VISIBLE);
				viewHolder.line2.setVisibility(View.VISIBLE);
				viewHolder.line3.setVisibility(View.GONE);				
			} else {
				viewHolder.line1.setVisibility(View.GONE);
				viewHolder.line2.setVisibility(View.GONE);
				viewHolder.line3.setVisibility(View.VISIBLE);				
			}
		} else {
			if (position > 1) {
				viewHolder.line1.setVisibility(View.VISIBLE);
				viewHolder.line2.setVisibility(View.GONE);
				viewHolder.line3.setVisibility(View.GONE);	
			} else {
				viewHolder.line1.setVisibility(View.GONE);
				viewHolder.line2.setVisibility(View.GONE);
				viewHolder.line3.setVisibility(View.GONE);	
			}		
		}
		
		viewHolder.tv.setText(magazine.getTitle());
		// A fresh listener on each bind captures this row's magazine, so a recycled view reports
		// the id of the item it now shows, not the one it was first built for.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSelect(magazine.getId());
			}
		});
		
		return convertView;
	}

	private static class ViewHolder {
		public LinearLayout ll;
		public ImageView iv;
		public TextView tv;
		public View line1;
		public View line2;
		public View line3;
	}

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Taps made before a listener is set are dropped without effect.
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
