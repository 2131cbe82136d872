/*
 * Shows ContentA entries as doctor rows in the item_yljg_hospital layout, with a photo, the title,
 * the stitle and an expertise line built from content2. Each bind resets the photo to a local
 * placeholder, fills the texts, wires the tap listener, and then either starts an asynchronous
 * image load or cancels a stale one. Taps send the entry's id to the registered OnSelectListener,
 * and nothing happens when none is set.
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

public class YljgDoctorsAdapter extends BaseAdapter {

	/**
	 * The loader is the library's shared singleton and must already be initialised before
	 * displayImage runs.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context context;
	private LayoutInflater mInflater;
	private List<ContentA> doctors = null;

	@SuppressWarnings("unused")
	private int selectId = -1;

	public YljgDoctorsAdapter(Context context, List<ContentA> doctors) {
		super();
		this.context = context;
		this.doctors = doctors;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id; the doctor's own id is only reported through
		// doSelect.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_yljg_hospital, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView
					.findViewById(R.id.act_home_yljg_hospital_list_item_ll);
			viewHolder.iv = (ImageView) convertView
					.findViewById(R.id.act_home_yljg_hospital_list_item_iv);

			viewHolder.tv1 = (TextView) convertView
					.findViewById(R.id.act_home_yljg_hospital_list_item_tv1);
			viewHolder.tv2 = (TextView) convertView
					.findViewById(R.id.act_home_yljg_hospital_list_item_tv2);
			viewHolder.tv3 = (TextView) convertView
					.findViewById(R.id.act_home_yljg_hospital_list_item_tv3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ContentA doctor = this.doctors.get(position);

		
		// This is reset on every bind, before the load decision below, so an entry without picurl
		// shows the hint instead of the photo the recycled row last displayed.
		viewHolder.iv.setImageResource(R.drawable.r_act_home_yljg_doctor_hint);
		viewHolder.tv1.setText(doctor.getTitle());
		
		viewHolder.tv2.setText(doctor.getStitle());
		// The fixed label is prepended by string concatenation, so a null content2 would appear as
		// the text "null" after the label.
		viewHolder.tv3.setText("擅长："+doctor.getContent2());

		// The listener is recreated on each bind so the captured doctor always matches the row's
		// current position.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(doctor.getId());
			}
		});

		// Only a non-null, non-empty picurl starts a load from BaseUrl.IMGSERVER plus picurl. The
		// loaded image then replaces the placeholder asynchronously. Otherwise a recycled row's
		// pending load is cancelled, so it cannot bring back the previous doctor's photo.
		if (doctor.getPicurl() != null && !doctor.getPicurl().equals("")) {
			imageLoader.displayImage(BaseUrl.IMGSERVER + doctor.getPicurl(),
					viewHolder.iv);
		} else {
			imageLoader.cancelDisplayTask(viewHolder.iv);
		}
		return convertView;
	}

	private static class ViewHolder {
		public LinearLayout ll;
		public ImageView iv;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;

	}

	private OnSelectListener onSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * The listener is checked for null here, so taps made before setOnSelectListener is called are
	 * ignored.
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
