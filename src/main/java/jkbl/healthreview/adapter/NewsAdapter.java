/*
 * Binds ContentA news items to item_home_news rows in two looks. Position 0 shows a large block
 * with a picture and title. Every later position shows a compact block with a thumbnail, title and
 * date, plus a divider. Both blocks exist in every inflated row, and getView toggles which one is
 * visible, so any recycled view can serve any position. Pictures load asynchronously through
 * Universal Image Loader from BaseUrl.IMGSERVER plus the item's picurl, falling back to a local
 * placeholder. Taps on either block report the item's id to the registered OnSelectListener.
 */
package jkbl.healthreview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.ContentA;

public class NewsAdapter extends BaseAdapter {

	/**
	 * getInstance returns the library's process-wide singleton, which shares one cache and
	 * configuration and has to be initialised before displayImage is called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context context;
	private LayoutInflater mInflater;
	private List<ContentA> newsList = null;

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
	private int selectId = -1;

	public NewsAdapter(Context context, List<ContentA> newsList) {
		super();
		this.context = context;
		this.newsList = newsList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id; the news item's own id is reported only through
		// doSelect.
		return position;
	}

	// 标记选择
	public void updateBySelect(int id) {
		this.selectId = id;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_news, null);
			viewHolder = new ViewHolder();
			viewHolder.rl = (RelativeLayout) convertView
					.findViewById(R.id.act_home_news_item_rl1);
			viewHolder.iv1 = (ImageView) convertView
					.findViewById(R.id.act_home_news_item_iv1);
			viewHolder.tv1 = (TextView) convertView
					.findViewById(R.id.act_home_news_item_tv1);

			viewHolder.ll = (LinearLayout) convertView
					.findViewById(R.id.act_home_news_item_ll1);
			viewHolder.iv2 = (ImageView) convertView
					.findViewById(R.id.act_home_news_item_iv2);
			viewHolder.tv2 = (TextView) convertView
					.findViewById(R.id.act_home_news_item_tv2_1);
			viewHolder.tv3 = (TextView) convertView
					.findViewById(R.id.act_home_news_item_tv2_2);
			viewHolder.tv4 = (TextView) convertView
					.findViewById(R.id.act_home_news_item_tv2_3);
			viewHolder.tv5 = (TextView) convertView
					.findViewById(R.id.act_home_news_item_tv2_4);
			viewHolder.line = convertView
					.findViewById(R.id.act_home_news_item_view_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ContentA news = this.newsList.get(position);

		// The layout choice depends only on position. A one-item list shows just the large block,
		// and from the second item on every row uses the compact look.
		if (position == 0) {
			viewHolder.rl.setVisibility(View.VISIBLE);
			viewHolder.ll.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);

			// 显示图片
			if (news.getPicurl() == null || news.getPicurl().equals("")) {
				imageLoader.cancelDisplayTask(viewHolder.iv1);
				viewHolder.iv1
						.setImageResource(R.drawable.r_act_home_list_item_1_hint);
			} else {
				imageLoader.displayImage(BaseUrl.IMGSERVER + news.getPicurl(),
						viewHolder.iv1);
			}

			viewHolder.tv1.setText(news.getTitle());

		} else {
			// Every branch sets rl, ll and line, so a view last used for position 0 switches
			// cleanly to the compact look, and back again.
			viewHolder.rl.setVisibility(View.GONE);
			viewHolder.ll.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);

			// 显示图片
			if (news.getPicurl() == null || news.getPicurl().equals("")) {
				imageLoader.cancelDisplayTask(viewHolder.iv2);
				viewHolder.iv2
						.setImageResource(R.drawable.r_act_home_list_item_2_hint);
			} else {
				// The URL is a plain concatenation of the server prefix and picurl, so picurl is
				// expected to be a path relative to that prefix.
				imageLoader.displayImage(BaseUrl.IMGSERVER + news.getPicurl(),
						viewHolder.iv2);
			}

			viewHolder.tv2.setText(news.getTitle());
			// The created date is read as epoch milliseconds and formatted with sdf; the large
			// block at position 0 shows no date.
			viewHolder
					.tv3.setText(sdf.format(new Date(news.getCreatedDate())));
		}

		// Both blocks get a listener on every bind, but only the visible one can receive taps,
		// since GONE views take no touches. Both report the same id.
		viewHolder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(news.getId());
			}
		});
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(news.getId());
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout rl;
		public ImageView iv1;
		public TextView tv1;

		public LinearLayout ll;
		public ImageView iv2;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public TextView tv5;

		public View line;
	}

	private OnSelectListener onSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private void doSelect(int selectId) {
		if (onSelectListener != null) {
			onSelectListener.doSelect(selectId);
		}
	}

	public interface OnSelectListener {

		public void doSelect(int selectId);

	}

}
