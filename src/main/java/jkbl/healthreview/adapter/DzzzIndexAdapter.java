/*
 * Adapts a list of ContentA entries into a plain text index. Each row shows one entry's title and,
 * when tapped, hands that entry's id to the registered listener. Rows are recycled through a
 * ViewHolder kept in the view tag, and item ids are plain positions.
 */
package jkbl.healthreview.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.List;

import jkbl.healthreview.communication.common.ContentA;

public class DzzzIndexAdapter extends BaseAdapter {

	private Context context;
    /**
     * Held by reference; positions index straight into it.
     */
    private List<ContentA> indexs;
	private LayoutInflater mInflater;
	private OnSelectListener onSelectListener;
	
	public DzzzIndexAdapter(Context context, List<ContentA> indexs) {
		super();
		this.context = context;
		this.indexs = indexs;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return indexs.size();
	}

	@Override
	public Object getItem(int position) {
		return indexs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates and looks up the views only when there is no recycled row; otherwise the holder
		// comes back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_dzzz_detail_index, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.act_home_dzzz_detail_index_item_ll);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.act_home_dzzz_detail_index_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ContentA index = indexs.get(position);
		// Logs at info level on every getView call, so scrolling back over an entry logs its title
		// again.
		Log.i("dzzzindex", "dzzzindex:"+index.getTitle());
		viewHolder.tv.setText(index.getTitle());
		// Rebuilt on each bind so that a recycled row reports the id of the entry it now shows.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSelect(index.getId());
			}
		});
		
		return convertView;
	}

	private static class ViewHolder {
		public LinearLayout ll;
		public TextView tv;
	}
	
	public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * With no listener set, a tap does nothing.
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
