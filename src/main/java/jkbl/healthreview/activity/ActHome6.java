/*
 * A search screen whose first keyword arrives as the launching intent's action string. That
 * keyword is searched at once and placed in the edit box. Later searches start from the keyboard's
 * search action or Enter. Results replace the contents of the list shared with the adapter.
 * Selecting a result maps its stype to a detail activity and passes the result id as "cid".
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.SearchAdapter;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.homepage.control.ClientSearchPage;
import jkbl.healthreview.communication.homepage.itf.ISearchPage;

/**
 * 搜索
 * 
 */
public class ActHome6 extends BaseActivity implements ISearchPage {

	private EditText etSearch; // 输入框
	private ListView lvResult;
	private SearchAdapter searchAdapter;

	/**
	 * The adapter holds this same list instance, so onSearch refills it in place.
	 */
	private List<ContentA> results;
	private ClientSearchPage client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_search);

		initView();
		initData();

	}

	private void initView() {
		client = new ClientSearchPage(this);

		results = new ArrayList<ContentA>();

		etSearch = (EditText) findViewById(R.id.act_home_search_et_search);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME actions may arrive with a null KeyEvent, hence the null check before reading
				// the key code.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					hideInput(v);

					String keyword = etSearch.getText().toString().trim();
					// After trim, blank or whitespace-only input sends no request, but the action
					// is still consumed by the return true below.
					if (keyword != null && !keyword.equals("")) {
						client.search(keyword);
					}
					return true;
				}
				return false;
			}
		});

		lvResult = (ListView) findViewById(R.id.act_home_search_lv);
		searchAdapter = new SearchAdapter(ActHome6.this, results);
		searchAdapter.setOnSelectListener(new SearchAdapter.OnSelectListener() {
			@Override
			public void doSelect(int id, int stype) {

				Intent intent = new Intent();
				intent.putExtra("cid", id);
				// For example, stype 1 opens ActHome5, which reads the "cid" extra set above.
				switch (stype) {
				case 3:
					intent.setClass(ActHome6.this, ActHome21.class);
					break;
				case 4:
					intent.setClass(ActHome6.this, ActHome31.class);
					break;
				case 7:
					intent.setClass(ActHome6.this, ActHome121.class);
					break;
				case 11:
					intent.setClass(ActHome6.this, ActHome22.class);
					break;
				case 12:
					intent.setClass(ActHome6.this, ActHome311.class);
					break;
				case 1: // 新闻详情
					intent.setClass(ActHome6.this, ActHome5.class);
					break;
				case 2:
					intent.setClass(ActHome6.this, ActHome111.class);
					break;
				default:
					// 没有对应界面的类型不跳转
					return;
				}
				startActivity(intent);
			}
		});
		lvResult.setAdapter(searchAdapter);

	}

	private void initData() {
		Intent intent = getIntent();
		// The keyword is carried in the intent action, not in an extra.
		String keyWord = intent.getAction();

		addLoading2ListView(lvResult, searchAdapter, results);
		client.search(keyWord);
		etSearch.setText(keyWord);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_home_search_iv_back:
			finish(v);
			break;
		}
	}

	@Override
	public void onSearch(int errCode, String msg, final List<ContentA> results) {
		if (errCode == 0 && results != null && results.size() > 0) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The parameter shadows the field, so the field is reached through
					// ActHome6.this.
					ActHome6.this.results.clear();
					ActHome6.this.results.addAll(results);
					removeListViewHeader(lvResult, searchAdapter,
							ActHome6.this.results);
				}
			});
		} else {
			// A failure or an empty result shows the "none" placeholder. The shared list is not
			// cleared in this branch.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					addNone2ListView(lvResult, searchAdapter,
							ActHome6.this.results);
				}
			});
		}

	}

}
