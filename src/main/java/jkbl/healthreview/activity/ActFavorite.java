/*
 * Lists the user's favorites, with an edit mode that allows deletion. The adapter's listener
 * routes taps: a news item opens ActHome5 with its id as "cid", a chapter opens ActHome311, and a
 * delete calls client.delete. A successful onDelete shows the loading row again and refetches, so
 * the list is rebuilt from the server instead of edited locally. The edit and done labels swap
 * with each other and switch the adapter's edit state.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.FavoriteAdapter;
import jkbl.healthreview.communication.userinfo.control.ClientFavorite;
import jkbl.healthreview.communication.userinfo.itf.IFavorite;
import jkbl.healthreview.communication.userinfo.model.Favorite;

public class ActFavorite extends BaseActivity implements IFavorite {

	private ClientFavorite client;// 通信业务

	private TextView tvTitle;
	private ListView lvFavorite;

	private int cid;

	private TextView tvEdit;
	private TextView tvDisEdit;

	private List<Favorite> favorites;
	private FavoriteAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_favorite);
		initView();
		initData();
	}

	private void initView() {
		client = new ClientFavorite(this);
		favorites = new ArrayList<Favorite>();
		tvTitle = (TextView) findViewById(R.id.act_favorite_tv_title);
		tvEdit = (TextView) findViewById(R.id.act_favorite_tv_edit);
		tvDisEdit = (TextView) findViewById(R.id.act_favorite_tv_disedit);
		lvFavorite = (ListView) findViewById(R.id.act_favorite_lv);
		// The adapter shares the favorites instance, so clear and addAll in onGetList change the
		// rows it shows.
		adapter = new FavoriteAdapter(this, favorites);
		adapter.setOnSelectListener(new FavoriteAdapter.OnSelectListener() {
			@Override
			public void doSelectNews(int selectId) {
				Intent intent = new Intent(ActFavorite.this, ActHome5.class);
				intent.putExtra("cid", selectId);
				startActivity(intent);
			}

			@Override
			public void doDelete(int selectId) {
				// The row is not removed here; the list is reloaded in onDelete only after the
				// server reports success.
				client.delete(selectId);
			}

			@Override
			public void doSelectChapter(int selectId) {
				Intent intent = new Intent(ActFavorite.this, ActHome311.class);
				intent.putExtra("cid", selectId);
				startActivity(intent);
			}
		});
		lvFavorite.setAdapter(adapter);
	}

	private void initData() {
		cid = getIntent().getIntExtra("cid", -1);
		addLoading2ListView(lvFavorite, adapter, favorites);
		client.getList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_favorite_iv_back:
			finish();
			break;

		case R.id.act_favorite_tv_edit:
			// Edit mode is turned on in the adapter, and the labels swap so that only "done" is
			// visible and clickable.
			adapter.updateEdit(true);
			tvEdit.setVisibility(View.GONE);
			tvEdit.setEnabled(false);
			tvDisEdit.setVisibility(View.VISIBLE);
			tvDisEdit.setEnabled(true);
			break;
		case R.id.act_favorite_tv_disedit:
			// Reverses the edit branch: the adapter leaves edit mode and only "edit" is visible
			// and enabled.
			adapter.updateEdit(false);
			tvDisEdit.setVisibility(View.GONE);
			tvDisEdit.setEnabled(false);
			tvEdit.setVisibility(View.VISIBLE);
			tvEdit.setEnabled(true);
			break;
		}
	}

	@Override
	public void onDelete(int errCode, String msg) {
		// Only a successful delete triggers a reload; on failure the list and the message are left
		// unchanged.
		if (errCode == 0) {
			runOnUiThread(new Runnable() {
				public void run() {
					addLoading2ListView(lvFavorite, adapter, favorites);
					client.getList();
				}
			});
		}
	}

	@Override
	public void onGetList(int errCode, String msg, final List<Favorite> list) {
		// An error code, a null list and an empty list all lead to the empty-state row.
		if (errCode == 0 && list != null && list.size() >0)
			runOnUiThread(new Runnable() {
				public void run() {
					favorites.clear();
					favorites.addAll(list);
					removeListViewHeader(lvFavorite, adapter, favorites);
				}
			});
		else{
			runOnUiThread(new Runnable() {
				public void run() {
					favorites.clear();
					addNone2ListView(lvFavorite, adapter, favorites);
				}
			});
		}
	}

}
