/*
 * Browses hospitals in two tabbed panes, one grouped by region and one by department. On start
 * both category lists are requested from ClientYljgPage. When each list arrives, its first entry
 * is highlighted and its hospitals are fetched, and picking another category in an index list
 * repeats that fetch for the matching result list. The activity owns the four lists and hands each
 * to its adapter, so the IYljgPage callbacks refill them in place on the UI thread. Choosing a
 * hospital in either result list opens ActHome21 with its id as "cid".
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.YljgDqIndexAdapter;
import jkbl.healthreview.adapter.YljgKsIndexAdapter;
import jkbl.healthreview.adapter.YljgListAdapter;
import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.yljgpage.control.ClientYljgPage;
import jkbl.healthreview.communication.yljgpage.itf.IYljgPage;

public class ActHome2 extends BaseActivity implements IYljgPage {

	private ClientYljgPage client;

	private LinearLayout llDq;
	private LinearLayout llKs;
	private TextView tvDq;
	private TextView tvKs;
	private ListView lvDqIndex;
	private YljgDqIndexAdapter dqIndexAdapter;
	/**
	 * Region categories backing dqIndexAdapter, refilled by onGetRegionList.
	 */
	private List<CategoryA> regionBeans;
	private ListView lvDq;
	private YljgListAdapter dqListAdapter;
	/**
	 * Hospitals for the selected region, backing dqListAdapter.
	 */
	private List<ContentA> dqHospital;
	private ListView lvKsIndex;
	private YljgKsIndexAdapter ksIndexAdapter;
	/**
	 * This field has the same name as the onGetDepartmentList parameter, so that callback must
	 * qualify it with ActHome2.this.
	 */
	private List<CategoryA> departments;
	private ListView lvKs;
	private YljgListAdapter ksListAdapter;

	private List<ContentA> ksHospital;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_yljg);
		initView();
		// The region and department lists are requested together; each pane fills from its
		// own callback.
		initData();
	}

	private void initView() {
		client = new ClientYljgPage(this);

		regionBeans = new ArrayList<CategoryA>();
		dqHospital = new ArrayList<ContentA>();
		departments = new ArrayList<CategoryA>();
		ksHospital = new ArrayList<ContentA>();

		tvDq = (TextView) findViewById(R.id.act_home_yljg_tv_tab_type1);
		tvKs = (TextView) findViewById(R.id.act_home_yljg_tv_tab_type2);

		llDq = (LinearLayout) findViewById(R.id.act_home_yljg_ll_dxrq);
		llKs = (LinearLayout) findViewById(R.id.act_home_yljg_ll_ksfl);

		lvDqIndex = (ListView) findViewById(R.id.act_home_yljg_lv_dxrq1);
		dqIndexAdapter = new YljgDqIndexAdapter(this, regionBeans);
		dqIndexAdapter.setOnSelectListener(new YljgDqIndexAdapter.OnSelectListener() {

			@Override
			public void doSelect(int selectId) {
				// Fetch, then highlight the picked entry, then show a loading row in the result
				// list until onGetHospitalListByRegion answers.
				dqIndexAdapter.updateBySelect(selectId);
				addLoading2ListView(lvDq, dqListAdapter, dqHospital);
				client.getHospitalListByRegion(selectId);
			}
		});
		lvDqIndex.setAdapter(dqIndexAdapter);

		lvDq = (ListView) findViewById(R.id.act_home_yljg_lv_dxrq2);
		dqListAdapter = new YljgListAdapter(this, dqHospital);
		// Both result lists forward a hospital id in the same way, so a tap in either pane opens
		// the same detail screen.
		dqListAdapter.setOnSelectListener(new YljgListAdapter.OnSelectListener() {

			@Override
			public void doSelect(int selectId) {
				Intent intent = new Intent(ActHome2.this, ActHome21.class);
				intent.putExtra("cid", selectId);
				startActivity(intent);
			}
		});
		lvDq.setAdapter(dqListAdapter);

		lvKsIndex = (ListView) findViewById(R.id.act_home_yljg_lv_ksfl1);
		ksIndexAdapter = new YljgKsIndexAdapter(this, departments);
		ksIndexAdapter.setOnSelectListener(new YljgKsIndexAdapter.OnSelectListener() {

			@Override
			public void doSelect(int selectId) {
				ksIndexAdapter.updateBySelect(selectId);
				addLoading2ListView(lvKs, ksListAdapter, ksHospital);
				client.getHospitalListByDepartment(selectId);
			}
		});
		lvKsIndex.setAdapter(ksIndexAdapter);

		lvKs = (ListView) findViewById(R.id.act_home_yljg_lv_ksfl2);
		ksListAdapter = new YljgListAdapter(this, ksHospital);
		ksListAdapter.setOnSelectListener(new YljgListAdapter.OnSelectListener() {

			@Override
			public void doSelect(int selectId) {
				Intent intent = new Intent(ActHome2.this, ActHome21.class);
				intent.putExtra("cid", selectId);
				startActivity(intent);
			}
		});
		lvKs.setAdapter(ksListAdapter);

	}

	private void initData() {
		client.getRegionList();
		client.getDepartmentList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Tab taps change only which pane is visible and how the tabs look; both panes keep their
	 * loaded data and no request is made.
	 */
	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_home_yljg_iv_back:
			finish();
			break;
		case R.id.act_home_yljg_ll_tab_type1:
			showDq();
			break;
		case R.id.act_home_yljg_ll_tab_type2:
			showKsfl();
			break;
		default:
			break;
		}
	}

	/**
	 * Slides the region pane in from the left and the department pane out to the right, then
	 * styles tvDq as the active tab; showKsfl mirrors this. The animations run even if that pane
	 * is already showing.
	 */
	private void showDq() {
		Animation mShowAction = AnimationUtils.loadAnimation(this,
				R.anim.anim_in_left_view);
		llDq.startAnimation(mShowAction);
		llDq.setVisibility(View.VISIBLE);
		Animation mShowAction1 = AnimationUtils.loadAnimation(this,
				R.anim.anim_out_right_view);
		llKs.startAnimation(mShowAction1);
		llKs.setVisibility(View.GONE);

		tvKs.setBackgroundResource(R.drawable.bg_btn_act_home_common_tab_up);
		tvKs.setTextColor(getResources().getColor(R.color.main_line));
		tvDq.setBackgroundResource(R.drawable.bg_btn_act_home_common_tab_down);
		tvDq.setTextColor(getResources().getColor(R.color.main_line_checked));

	}

	private void showKsfl() {
		Animation mShowAction = AnimationUtils.loadAnimation(this,
				R.anim.anim_in_right_view);
		llKs.startAnimation(mShowAction);
		llKs.setVisibility(View.VISIBLE);
		Animation mShowAction1 = AnimationUtils.loadAnimation(this,
				R.anim.anim_out_left_view);
		llDq.startAnimation(mShowAction1);
		llDq.setVisibility(View.GONE);

		tvDq.setBackgroundResource(R.drawable.bg_btn_act_home_common_tab_up);
		tvDq.setTextColor(getResources().getColor(R.color.main_line));
		tvKs.setBackgroundResource(R.drawable.bg_btn_act_home_common_tab_down);
		tvKs.setTextColor(getResources().getColor(R.color.main_line_checked));

	}

	/**
	 * A non-empty list replaces regionBeans and selects its first entry automatically; for regions
	 * [A, B], A's hospitals are fetched and A is highlighted. An error or empty list leaves the
	 * index pane as it was and starts no hospital fetch.
	 */
	@Override
	public void onGetRegionList(int errCode, String msg, final List<CategoryA> regions) {
		if (errCode == 0 && regions != null
				&& regions.size() > 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					regionBeans.clear();
					regionBeans.addAll(regions);
					// Unlike doSelect, this automatic first fetch adds no loading row beforehand.
					client.getHospitalListByRegion(regions.get(0).getId());
					dqIndexAdapter.updateBySelect(regions.get(0).getId());
				}
			});

		}
	}

	@Override
	public void onGetDepartmentList(int errCode, String msg, final List<CategoryA> departments) {
		if (errCode == 0 && departments != null
				&& departments.size() > 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// ActHome2.this is needed here because the parameter departments hides the
					// field.
					ActHome2.this.departments.clear();
					ActHome2.this.departments.addAll(departments);
					client.getHospitalListByDepartment(departments.get(0)
							.getId());
					ksIndexAdapter.updateBySelect(departments.get(0).getId());
				}
			});

		}
	}

	/**
	 * A non-empty answer replaces dqHospital and removes the list header. On an error or empty
	 * answer, dqHospital is not cleared before addNone2ListView is called.
	 */
	@Override
	public void onGetHospitalListByRegion(int errCode, String msg,
			final List<ContentA> hospitals) {
		if (errCode == 0 && hospitals != null
				&& hospitals.size() > 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dqHospital.clear();
					dqHospital.addAll(hospitals);
					removeListViewHeader(lvDq, dqListAdapter, dqHospital);
				}
			});
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					addNone2ListView(lvDq, dqListAdapter, dqHospital);
				}
			});
		}
	}

	/**
	 * Same flow as onGetHospitalListByRegion, applied to ksHospital and the department pane.
	 */
	@Override
	public void onGetHospitalListByDepartment(int errCode, String msg,
			final List<ContentA> hospitals) {
		if (errCode == 0 && hospitals != null
				&& hospitals.size() > 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ksHospital.clear();
					ksHospital.addAll(hospitals);
					removeListViewHeader(lvKs, ksListAdapter, ksHospital);
				}
			});
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					addNone2ListView(lvKs, ksListAdapter, ksHospital);
				}
			});
		}
	}

}
