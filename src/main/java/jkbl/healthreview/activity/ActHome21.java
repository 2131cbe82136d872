/*
 * Shows one hospital's details and its doctors for the "cid" extra. initData requests the detail
 * and the doctor list from ClientYljgDetailPage together. onGetDetail stores its result in the
 * hospital field and fills the views, and onGetDoctors refills the doctors list that the adapter
 * holds. The stored hospital supplies the title passed to ActHome22 when a doctor is picked, and
 * the coordinates passed to ActMap.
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

import jkbl.healthreview.adapter.YljgDoctorsAdapter;
import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.yljgpage.control.ClientYljgDetailPage;
import jkbl.healthreview.communication.yljgpage.itf.IYljgDetailPage;

public class ActHome21 extends BaseActivity implements IYljgDetailPage {

	private ClientYljgDetailPage client;

	private TextView tvTitle;
	private TextView tvMap;
	private TextView tvName;
	private TextView tvLevel;
	private TextView tvType;
	private TextView tvOutpatient;
	private TextView tvAddress;
	private TextView tvTel;
	private TextView tvIntroduction;
	private ImageView ivImg;
	private ListView lvDoctors;
	private YljgDoctorsAdapter adapter;
	private List<ContentA> doctors;

	private int cid;
	/**
	 * Null until onGetDetail succeeds; it is assigned on the callback's thread before the view
	 * update is posted.
	 */
	private DetailA hospital;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_yljg_hospital);
		initView();
		initData();
	}

	private void initView() {
		client = new ClientYljgDetailPage(this);

		doctors = new ArrayList<ContentA>();

		tvTitle = (TextView) findViewById(R.id.act_home_yljg_hospital_tv_title);
		tvMap = (TextView) findViewById(R.id.act_home_yljg_hospital_tv_map);
		tvName = (TextView) findViewById(R.id.act_home_yljg_hospital_tv_name);
		tvLevel = (TextView) findViewById(R.id.act_home_yljg_hospital_tv_level);
		tvType = (TextView) findViewById(R.id.act_home_yljg_hospital_tv_type);
		tvOutpatient = (TextView) findViewById(R.id.act_home_yljg_hospital_tv_outpatient);
		tvAddress = (TextView) findViewById(R.id.act_home_yljg_hospital_tv_address);
		tvTel = (TextView) findViewById(R.id.act_home_yljg_hospital_tv_tel);
		tvIntroduction = (TextView) findViewById(R.id.act_home_yljg_hospital_tv_introduction);
		ivImg = (ImageView) findViewById(R.id.act_home_yljg_hospital_iv_img);

		lvDoctors = (ListView) findViewById(R.id.act_home_yljg_hospital_lv_doctors);
		
		// The map link stays hidden until onGetDetail finds both coordinate fields non-empty.
		tvMap.setVisibility(View.GONE);

		adapter = new YljgDoctorsAdapter(this, doctors);
		adapter.setOnSelectListener(new YljgDoctorsAdapter.OnSelectListener() {

			@Override
			public void doSelect(int selectId) {
				Intent intent = new Intent();
				intent.setClass(ActHome21.this, ActHome22.class);
				intent.putExtra("cid", selectId);
				// If the details have not arrived yet, the doctor screen opens without a title
				// extra.
				if (hospital != null) {
					intent.putExtra("title", hospital.getTitle());
				}
				startActivity(intent);
			}
		});

		lvDoctors.setAdapter(adapter);
	}

	private void initData() {
		// A missing extra gives -1, which is still sent to both requests.
		cid = getIntent().getIntExtra("cid", -1);
		client.getDetail(cid);
		client.getDoctors(cid);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_home_yljg_hospital_iv_back:
			finish();
			break;
		case R.id.act_home_yljg_hospital_tv_map:
			// This case is reached only after tvMap becomes visible, which onGetDetail does only
			// after storing hospital; the coordinate test is repeated here.
			if (hospital.getContent3() != null
					&& !hospital.getContent3().equals("")
					&& hospital.getContent4() != null
					&& !hospital.getContent4().equals("")) {

				Intent intent = new Intent(ActHome21.this, ActMap.class);
				// Content4 is sent as latitude and Content3 as longitude, both passed exactly as
				// the getters return them.
				intent.putExtra("latitude", hospital.getContent4());
				intent.putExtra("longitude", hospital.getContent3());
				intent.putExtra("title", hospital.getTitle());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetDetail(int errCode, String msg, final DetailA hospital) {
		if (errCode == 0 && hospital != null) {
			this.hospital = hospital;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					tvTitle.setText(hospital.getTitle());
					tvName.setText(hospital.getTitle());
					tvLevel.setText(hospital.getContent1());
					tvType.setText(hospital.getContent5());
					tvOutpatient.setText(hospital.getContent6());
					tvAddress.setText(hospital.getContent2());
					tvTel.setText(hospital.getPhone());
					// Contenttext is parsed as HTML before it is shown.
					CharSequence charSequence = Html.fromHtml(hospital.getContenttext());
					tvIntroduction.setText(charSequence);
					if (hospital.getPicurl() != null
							&& !hospital.getPicurl().equals("")) {
						// The picture path is prefixed with BaseUrl.IMGSERVER and loaded by the
						// inherited imageLoader; an empty path leaves ivImg unchanged.
						imageLoader.displayImage(BaseUrl.IMGSERVER
								+ hospital.getPicurl(), ivImg);
					}
					if ((hospital.getContent3() != null && !hospital
							.getContent3().equals(""))
							&& (hospital.getContent4() != null && !hospital
									.getContent4().equals(""))) {
						tvMap.setVisibility(View.VISIBLE);
					}
				}
			});

		}
	}

	@Override
	public void onGetDoctors(int errCode, String msg,
			final List<ContentA> doctors) {
		// Unlike the detail callback, this runs on every answer: the list is cleared first, so an
		// error or empty result leaves no doctors, and the adapter is notified in both cases.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ActHome21.this.doctors.clear();
				if (errCode == 0 && doctors != null
						&& doctors.size() > 0) {
					ActHome21.this.doctors.addAll(doctors);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

}
