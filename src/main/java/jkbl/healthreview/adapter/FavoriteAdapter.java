/*
 * Shows the user's Favorite records as rows with a title and a delete control. A flag set through
 * updateEdit switches every row between two modes. In browse mode, tapping the title opens the
 * item as news or as a chapter, chosen by its ctype. In edit mode the delete control appears and
 * the title no longer responds to taps. Taps reach the registered listener, if any; opening passes
 * the favorite's cid, while deleting passes its own id.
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

import jkbl.healthreview.communication.userinfo.model.Favorite;

public class FavoriteAdapter extends BaseAdapter {

	private Context context;
	private List<Favorite> favorites;
	/**
	 * Read on every bind; the default of false means browse mode until updateEdit(true) is called.
	 */
	private boolean isEdit = false;
	private LayoutInflater mInflater;
	private OnSelectListener onSelectListener;

	public FavoriteAdapter(Context context, List<Favorite> favorites) {
		super();
		this.context = context;
		this.favorites = favorites;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Changing the field alone would leave rows already on screen in the old mode;
	 * notifyDataSetChanged makes the list rebind them.
	 */
	public void updateEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a missing convertView is inflated; recycled rows get their holder back from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_favorite_list, null);
			viewHolder = new ViewHolder();
			viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.act_favorite_list_item_rl);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.act_favorite_list_item_tv_content);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.act_favorite_list_item_tv_del);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Favorite favorite = favorites.get(position);
		// Forced visible on each bind, whatever state the recycled row was left in.
		viewHolder.rl.setVisibility(View.VISIBLE);
		viewHolder.tv1.setText(favorite.getCtitle());
		viewHolder.tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A ctype of 1 (news) goes to doSelectNews. Any other value, including 0, goes to
				// doSelectChapter. Both receive cid.
				if (favorite.getCtype() == 1) {
					doSelectNews(favorite.getCid());
				} else {
					doSelectChapter(favorite.getCid());					
				}
			}
		});

		// Both branches set visibility and clickability of both views, since a recycled row may
		// carry the other mode's state. This comes after setOnClickListener, which would make the
		// title clickable again.
		if (isEdit) {
			viewHolder.tv1.setVisibility(View.VISIBLE);
			viewHolder.tv2.setVisibility(View.VISIBLE);
			viewHolder.tv1.setClickable(false);
		} else {
			viewHolder.tv1.setVisibility(View.VISIBLE);
			viewHolder.tv2.setVisibility(View.GONE);
			viewHolder.tv1.setClickable(true);
		}
		
		// Attached in both modes, but in browse mode the view is GONE and cannot be tapped. It
		// reports getId, not cid, so the listener receives the favorite record's id rather than
		// the content's.
		viewHolder.tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doDelete(favorite.getId());
			}
		});
		
		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout rl;
		public TextView tv1;
		public TextView tv2;
	}
	
	public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Each of the three forwarders does nothing while no listener is registered.
     */
    private void doSelectNews(int selectId) {
        if (onSelectListener != null) {
        	onSelectListener.doSelectNews(selectId);
        }
    }
    
    private void doSelectChapter(int selectId) {
        if (onSelectListener != null) {
        	onSelectListener.doSelectChapter(selectId);
        }
    }

    private void doDelete(int selectId) {
        if (onSelectListener != null) {
        	onSelectListener.doDelete(selectId);
        }
    }

    /**
     * doSelectNews and doSelectChapter receive a cid, while doDelete receives a favorite id.
     */
    public interface OnSelectListener {
        public void doSelectNews(int selectId);
        public void doSelectChapter(int selectId);
        public void doDelete(int selectId);
    }

}
