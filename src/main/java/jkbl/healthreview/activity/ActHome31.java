/*
 * Shows one magazine's detail and its table of contents, and opens ActHome311 for a tapped entry.
 * initData sends two requests with the "cid" extra. getDetail is answered in onGetDetail, which
 * fills the text views and the cover image. getIndex is answered in onGetIndex, which refills the
 * indexs list the adapter reads. Each reply touches only its own views.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.DzzzIndexAdapter;
import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.dzzzpage.control.ClientDzzzDetailPage;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzDetailPage;

public class ActHome31 extends BaseActivity implements IDzzzDetailPage {

	private TextView tvTitle;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private ListView lvIndex;

	private ImageView ivImg;

	private ClientDzzzDetailPage client;

	private int cid;
	/**
	 * Shared with DzzzIndexAdapter, so onGetIndex changes it in place and then notifies the
	 * adapter.
	 */
	private List<ContentA> indexs;
	private DzzzIndexAdapter dzzzIndexAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_dzzz_detail);

		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		client = new ClientDzzzDetailPage(this);
		indexs = new ArrayList<ContentA>();

		tvTitle = (TextView) findViewById(R.id.act_home_dzzz_detail_tv_title);
		ivImg = (ImageView) findViewById(R.id.act_home_dzzz_detail_iv_img);
		tv1 = (TextView) findViewById(R.id.act_home_dzzz_detail_tv_1);
		tv2 = (TextView) findViewById(R.id.act_home_dzzz_detail_tv_2);
		tv3 = (TextView) findViewById(R.id.act_home_dzzz_detail_tv_3);
		tv4 = (TextView) findViewById(R.id.act_home_dzzz_detail_tv_4);
		tv5 = (TextView) findViewById(R.id.act_home_dzzz_detail_tv_5);
		lvIndex = (ListView) findViewById(R.id.act_home_dzzz_detail_lv_index);
		dzzzIndexAdapter = new DzzzIndexAdapter(this, indexs);
		dzzzIndexAdapter.setOnSelectListener(new DzzzIndexAdapter.OnSelectListener() {

			@Override
			public void doSelect(int selectId) {
				// The selectId from the adapter is forwarded as the "cid" extra that ActHome311
				// reads.
				Intent intent = new Intent(ActHome31.this, ActHome311.class);
				intent.putExtra("cid", selectId);
				startActivity(intent);
			}
		});
		lvIndex.setAdapter(dzzzIndexAdapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// A missing extra gives -1, which is still sent with both requests.
		cid = getIntent().getIntExtra("cid", -1);
		client.getDetail(cid);
		client.getIndex(cid);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 跳转到对应activity
	 * 
	 * @param v
	 */
	public void onClickItem(View v) {
		switch(v.getId()) {
		case R.id.act_home_dzzz_detail_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetDetail(int errCode, String msg, final DetailA detail) {
		// A failed detail reply leaves these views unchanged; the index list is handled on its own
		// in onGetIndex.
		if (errCode == 0 && detail != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					tvTitle.setText(detail.getTitle());
					tv1.setText(detail.getContent1());
					tv2.setText(detail.getContent2());
					tv3.setText(detail.getContent3());
					tv4.setText(detail.getContent4());
					// contenttext is HTML and is rendered as styled text.
					CharSequence text = Html.fromHtml(detail.getContenttext());
					tv5.setText(text);
					// The image loads only for a non-empty picurl, joined as a path onto
					// BaseUrl.IMGSERVER.
					if (!(detail.getPicurl() == null)
							&& !detail.getPicurl().equals("")) {
						imageLoader.displayImage(BaseUrl.IMGSERVER
								+ detail.getPicurl(), ivImg);
					}
				}
			});
		}
	}

	@Override
	public void onGetIndex(int errCode, String msg, List<ContentA> index) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The list is cleared before the check, so an error or empty reply leaves an empty
				// index rather than stale entries.
				indexs.clear();
				if (errCode == 0 && index != null && index.size() > 0) {
					indexs.addAll(index);
				}
				dzzzIndexAdapter.notifyDataSetChanged();
			}
		});
	}

}
