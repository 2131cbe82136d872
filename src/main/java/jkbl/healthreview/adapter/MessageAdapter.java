/*
 * Renders MessageA entries into item_message rows showing sender name, creation date and content,
 * with a delete icon and divider shown only for entries flagged by iscancel. Rows are recycled
 * through a ViewHolder kept in the view tag, so every bind sets text and visibility again. Each
 * row has three tap targets (the row body, the delete icon and the reply icon), and each forwards
 * the message id to the matching method of one registered OnSelectListener.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jkbl.healthreview.communication.common.MessageA;

/**
 * 消息列表
 */

public class MessageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<MessageA> messageAs = null;

	/**
	 * The pattern gives a four-digit year, a two-digit month and a two-digit day joined by dots.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
	private int selectId = -1;

	public MessageAdapter(Context context, List<MessageA> messageAs) {
		super();
		this.context = context;
		this.messageAs = messageAs;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messageAs.size();
	}

	@Override
	public Object getItem(int position) {
		return messageAs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id; the message's own id travels only through the
		// listener callbacks.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_message, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView
					.findViewById(R.id.act_home_list_message_item_ll);
			viewHolder.tv1 = (TextView) convertView
					.findViewById(R.id.act_home_list_message_item_tv1);
			viewHolder.tv2 = (TextView) convertView
					.findViewById(R.id.act_home_list_message_item_tv2);
			viewHolder.tv3 = (TextView) convertView
					.findViewById(R.id.act_home_list_message_item_tv3);
			viewHolder.iv1 = (ImageView) convertView
					.findViewById(R.id.act_home_list_message_item_iv1);
			viewHolder.iv2 = (ImageView) convertView
					.findViewById(R.id.act_home_list_message_item_iv2);
			viewHolder.line = convertView
					.findViewById(R.id.act_home_list_message_item_line1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MessageA messageA = this.messageAs.get(position);

		viewHolder.ll.setVisibility(View.VISIBLE);

		viewHolder.tv1.setText(messageA.getUsername());
		// getCreatedDate goes into Date(long), so it is read as milliseconds since the epoch and
		// formatted in the device's default time zone.
		viewHolder.tv2.setText(sdf.format(new Date(messageA.getCreatedDate())));
		viewHolder.tv3.setText(messageA.getContent());

		// Only an iscancel value of exactly 1 shows the delete icon and its divider. Any other
		// value hides both with GONE, so they take no space. Both branches set both views because
		// a recycled row may still carry the opposite state.
		if (1 == messageA.getIscancel()) {
			viewHolder.iv1.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv1.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		}

		// 条目单击事件
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSelect(messageA.getId());
			}
		});

		// 删除条目
		viewHolder.iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doDelete(messageA.getId());
			}
		});

		// 回复信息
		viewHolder.iv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doReply(messageA.getId());
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		public LinearLayout ll;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public ImageView iv1;
		public ImageView iv2;
		public View line;
	}

	private OnSelectListener onSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * Each of these three helpers checks for a listener first, so taps made before
	 * setOnSelectListener is called are silently dropped.
	 */
	private void doSelect(int selectId) {
		if (onSelectListener != null) {
			onSelectListener.doSelect(selectId);
		}
	}

	private void doDelete(int selectId) {
		if (onSelectListener != null) {
			onSelectListener.doDelete(selectId);
		}
	}

	private void doReply(int selectId) {
		if (onSelectListener != null) {
			onSelectListener.doReply(selectId);
		}
	}

	/**
	 * The adapter does not remove a row itself on delete or reply. Any change to the shown rows
	 * has to come from the caller updating the list and calling notifyDataSetChanged.
	 */
	public interface OnSelectListener {

		public void doDelete(int messageId);

		public void doSelect(int messageId);

		public void doReply(int messageId);

	}
}
