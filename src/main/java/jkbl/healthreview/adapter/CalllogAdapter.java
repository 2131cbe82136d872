/*
 * Adapts a list of Callpay records to list rows, one inflated item_calllog_list view per record.
 * Recycled rows are reused through a ViewHolder kept in the view tag. Each row shows the dialled
 * number, the billing time, the fee and a start-to-end time span. The list passed in is held by
 * reference, so later changes to it show once notifyDataSetChanged is called.
 */
package jkbl.healthreview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.List;

import jkbl.healthreview.communication.userinfo.model.Callpay;

public class CalllogAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept as passed, not copied; getCount, getItem and getView all read it, so every position is
	 * an index into this list.
	 */
	private List<Callpay> callpays;
	private boolean isEdit = false;
	private LayoutInflater mInflater;
	private OnSelectListener onSelectListener;

	public CalllogAdapter(Context context, List<Callpay> callpays) {
		super();
		this.context = context;
		this.callpays = callpays;
		// Built once from the constructor's context and reused for every new row.
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return callpays.size();
	}

	@Override
	public Object getItem(int position) {
		return callpays.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id stops naming the same record once the list is
		// reordered or resized.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row to reuse, so the row is inflated and
		// its four text views and container are looked up once.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_calllog_list, null);
			viewHolder = new ViewHolder();
			viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.act_calllog_list_item_rl);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.act_calllog_list_item_tv_phone);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.act_calllog_list_item_tv_rate);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.act_calllog_list_item_tv_pay);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.act_calllog_list_item_tv_time);
			// Storing the holder in the tag lets the else branch recover the child views without
			// another findViewById pass.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Callpay callpay = callpays.get(position);
		// Forced visible on every bind, whatever state the recycled row was left in.
		viewHolder.rl.setVisibility(View.VISIBLE);
		viewHolder.tv1.setText(callpay.getRaw_to_number());
		// Concatenating with a string turns the getter's value into its text form before display;
		// a null value would appear as "null".
		viewHolder.tv2.setText(""+callpay.getBilling_time());
		viewHolder.tv3.setText(""+callpay.getField_fee());
		// Start and end are joined by the literal separator; either one being null prints as
		// "null".
		viewHolder.tv4.setText(callpay.getStart_time()+"——"+callpay.getEnd_time());
		
		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout rl;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
	}
	
	public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void doSelect1(int selectId) {
        if (onSelectListener != null) {
        	onSelectListener.doSelect1(selectId);
        }
    }
    
    private void doSelect2(int selectId) {
        if (onSelectListener != null) {
        	onSelectListener.doSelect2(selectId);
        }
    }

    private void doDelete(int selectId) {
        if (onSelectListener != null) {
        	onSelectListener.doDelete(selectId);
        }
    }

    /**
     * Each callback receives an int id.
     */
    public interface OnSelectListener {
        public void doSelect1(int selectId);
        public void doSelect2(int selectId);
        public void doDelete(int selectId);
    }

}
