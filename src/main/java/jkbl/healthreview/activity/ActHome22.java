/*
 * Shows the detail of one item fetched by the id in the "cid" extra, with the "title" extra shown
 * in the hospital field. onCreate binds the views, then initData reads the extras and asks
 * ClientYljgDoctorPage for the detail. The reply comes back through onGetDetail, which fills the
 * views and stores the phone number that a tap on the tel view later dials.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.yljgpage.control.ClientYljgDoctorPage;
import jkbl.healthreview.communication.yljgpage.itf.IYljgDoctorPage;

public class ActHome22 extends BaseActivity implements IYljgDoctorPage {

	/**
	 * Created in initView with this activity as its listener, so it must exist before initData
	 * calls getDetail.
	 */
	private ClientYljgDoctorPage client;

	private TextView tvTitle;
	private TextView tvName;
	private TextView tvPosition;
	private TextView tvType;
	private TextView tvHospital;
	private TextView tvSpecialty;
	private TextView tvTel;
	private TextView tvIntroduction;

	private ImageView ivImg;

	private int cid;
	/**
	 * Filled from the detail reply and read by onClickItem to build the tel: URI.
	 */
	private String phone;
	private String hospital = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_yljg_doctor);

		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		client = new ClientYljgDoctorPage(this);
		tvTitle = (TextView) findViewById(R.id.act_home_yljg_doctor_tv_title);
		tvName = (TextView) findViewById(R.id.act_home_yljg_doctor_tv_name);
		tvPosition = (TextView) findViewById(R.id.act_home_yljg_doctor_tv_position);
		tvType = (TextView) findViewById(R.id.act_home_yljg_doctor_tv_type);
		tvHospital = (TextView) findViewById(R.id.act_home_yljg_doctor_tv_hospital);
		tvSpecialty = (TextView) findViewById(R.id.act_home_yljg_doctor_tv_specialty);
		tvTel = (TextView) findViewById(R.id.act_home_yljg_doctor_tv_tel);
		tvIntroduction = (TextView) findViewById(R.id.act_home_yljg_doctor_tv_introduction);

		ivImg = (ImageView) findViewById(R.id.act_home_yljg_doctor_iv_img);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = this.getIntent();
		// A missing extra gives -1, and the request is still sent with it.
		cid = intent.getIntExtra("cid", -1);
		hospital = intent.getStringExtra("title");
		client.getDetail(cid);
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
		case R.id.act_home_yljg_doctor_iv_back:
			finish();
			break;
		// ACTION_CALL dials at once rather than opening the dialer, and on Android it needs the
		// CALL_PHONE permission.
		case R.id.act_home_yljg_doctor_tv_tel:
			// 直接拨打电话
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + phone));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetDetail(int errCode, String msg, final DetailA detail) {
		// A failed or empty reply changes nothing, so the views keep whatever they held.
		if (errCode == 0 && detail != null) {
			// View updates are posted with runOnUiThread because views may only be changed on the
			// UI thread.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					tvTitle.setText(detail.getTitle());
					tvName.setText(detail.getTitle());
					tvPosition.setText(detail.getStitle());
					tvType.setText(detail.getContent1() + "岁");
					tvHospital.setText(hospital);
					tvSpecialty.setText(detail.getContent2());
					phone = detail.getPhone();
					if (phone == null || "".equals(phone)) {
						tvTel.setVisibility(View.GONE);
					} else {
						tvTel.setText(phone);
						tvTel.setVisibility(View.VISIBLE);
					}
					// The introduction arrives as HTML, so Html.fromHtml turns its tags into
					// styled text before display.
					CharSequence textt = Html.fromHtml(detail.getContenttext());
					tvIntroduction.setText(textt);
					// An image loads only for a non-empty picurl. It is a path joined onto
					// BaseUrl.IMGSERVER, so "a.jpg" becomes IMGSERVER + "a.jpg".
					if (!(detail.getPicurl() == null)
							&& !detail.getPicurl().equals("")) {
						imageLoader.displayImage(BaseUrl.IMGSERVER
								+ detail.getPicurl(), ivImg);
					}
				}
			});
		}
	}
	
}
