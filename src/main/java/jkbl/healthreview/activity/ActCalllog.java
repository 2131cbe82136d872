/*
 * Shows the call records. onCreate binds an empty list to CalllogAdapter, shows a loading row and
 * calls client.getList. onGetList then, on the UI thread, either swaps in the returned records and
 * removes the header, or clears the list, shows the empty state and toasts the message.
 */
package jkbl.healthreview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.CalllogAdapter;
import jkbl.healthreview.communication.userinfo.control.ClientCalllog;
import jkbl.healthreview.communication.userinfo.itf.ICalllog;
import jkbl.healthreview.communication.userinfo.model.Callpay;

public class ActCalllog extends BaseActivity implements ICalllog {

	/**
	 * Built with this activity as the ICalllog listener, so its list result arrives in onGetList.
	 */
	private ClientCalllog client;// 通信业务

	private TextView tvTitle;
	private ListView lvCalllog;

	private int cid;

	private TextView tvEdit;
	private TextView tvDisEdit;

	private List<Callpay> callpays;
	private CalllogAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_calllog);
		initView();
		initData();
	}

	private void initView() {
		client = new ClientCalllog(this);
		callpays = new ArrayList<Callpay>();
		tvTitle = (TextView) findViewById(R.id.act_calllog_tv_title);
		lvCalllog = (ListView) findViewById(R.id.act_calllog_lv);
		// The adapter gets the same callpays instance, so clear and addAll in onGetList change
		// what the list shows.
		adapter = new CalllogAdapter(this, callpays);
		lvCalllog.setAdapter(adapter);
	}

	private void initData() {
		addLoading2ListView(lvCalllog, adapter, callpays);
		client.getList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_calllog_iv_back:
			finish();
			break;

		}
	}

	@Override
	public void onGetList(int errCode, final String msg, final List<Callpay> list) {
		// An error code, a null list and an empty list all take the else branch, which shows the
		// empty state and a toast.
		if (errCode == 0 && list != null && list.size() >0)
			runOnUiThread(new Runnable() {
				public void run() {
					callpays.clear();
					callpays.addAll(list);
					removeListViewHeader(lvCalllog, adapter, callpays);
				}
			});
		else {
			runOnUiThread(new Runnable() {
				public void run() {
					callpays.clear();
					addNone2ListView(lvCalllog, adapter, callpays);
					showToast(msg);
				}
			});
		}
	}

}
