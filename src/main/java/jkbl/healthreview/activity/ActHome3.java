/*
 * Lists the magazines of a chosen year in a grid and opens ActHome31 for a tapped magazine.
 * initData asks for the year categories, and onGetYear keeps them for the year dialog. It then
 * requests the magazines of the category whose title contains the current year, or of the first
 * category. Magazines arrive in onGetMagazine, which replaces the shared magazines list the
 * adapter reads and notifies it. Picking a year in the dialog sends the same request, and the two
 * buttons open ActHome32 and ActHome33.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.tormera.healthreview.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jkbl.healthreview.adapter.DzzzAdapter;
import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.dzzzpage.control.ClientDzzzPage;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzPage;
import jkbl.healthreview.view.MultiChoiceDialog;

public class ActHome3 extends BaseActivity implements IDzzzPage {

	private ClientDzzzPage client;

	/**
	 * Handed to DzzzAdapter, so it is changed in place with clear and addAll and never reassigned.
	 */
	private List<ContentA> magazines;
	private DzzzAdapter adapter;
	/**
	 * Holds the last year list; while it is empty, a tap on the years icon does nothing.
	 */
	private List<CategoryA> yearBeans;

	private Button btnContribute;
	private Button btnCooperation;
	private GridView gvMagazines;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_dzzz);

		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		client = new ClientDzzzPage(this);
		magazines = new ArrayList<ContentA>();
		yearBeans = new ArrayList<CategoryA>();

		btnContribute = (Button) findViewById(R.id.act_home_dzzz_btn_1);
		btnCooperation = (Button) findViewById(R.id.act_home_dzzz_btn_2);
		gvMagazines = (GridView) findViewById(R.id.act_home_dzzz_gv);
		// 每项高度按屏幕宽度计算
		int lineHeight = getScreenWidth() * 4 / 6;
		// Multiplying before dividing keeps precision in int arithmetic: a 1080-pixel-wide screen
		// gives 1080 * 4 / 6 = 720.
		adapter = new DzzzAdapter(this, magazines, lineHeight);
		adapter.setOnSelectListener(new DzzzAdapter.OnSelectListener() {

			@Override
			public void doSelect(int selectId) {
				Intent intent = new Intent(ActHome3.this, ActHome31.class);
				intent.putExtra("cid", selectId);
				startActivity(intent);
			}
		});
		gvMagazines.setAdapter(adapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		client.getYears();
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
		case R.id.act_home_dzzz_iv_back:
			finish();
			break;
		case R.id.act_home_dzzz_iv_years:
			if (yearBeans != null && yearBeans.size() > 0) {
				showListDialog("期刊选择", yearBeans);
			}
			break;
		case R.id.act_home_dzzz_btn_1:
			Intent intent = new Intent(this, ActHome32.class);
			startActivity(intent);
			break;
		case R.id.act_home_dzzz_btn_2:
			intent = new Intent(this, ActHome33.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void showListDialog(String title, List<CategoryA> yearBeans) {
		MultiChoiceDialog dialog = new MultiChoiceDialog(this, title, yearBeans);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		Window win = dialog.getWindow();
		// Zero decor padding plus a MATCH_PARENT width make the dialog span the full window width.
		win.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);

		dialog.setOnSelectListener(new MultiChoiceDialog.OnSelectListener() {

			@Override
			public void doSelect(int selectId) {
				// The new magazines arrive in onGetMagazine and replace the grid contents.
				client.getMagazines(selectId);
			}
		});
		dialog.show();
	}

	@Override
	public void onGetYear(int errCode, String msg, List<CategoryA> yearBeans) {
		if (errCode == 0 && yearBeans != null && yearBeans.size() > 0) {
			this.yearBeans.clear();
			this.yearBeans.addAll(yearBeans);
			for (CategoryA yearBean : yearBeans) {
				// The current year is matched as a substring, so a longer title that contains the
				// four-digit year still matches. The return stops after the first match, so only
				// one request is sent.
				if (yearBean.getTitle().contains(getNowYear())) {
					client.getMagazines(yearBean.getId());
					return;
				}
			}
			// When no title matches, the first year in the order received is used.
			client.getMagazines(yearBeans.get(0).getId());
		} else {
			showToast("无结果");
		}
	}

	@Override
	public void onGetMagazine(int errCode, String msg,
			List<ContentA> magazines) {
		// An error or empty reply shows a toast and still falls through to the block below, which
		// clears the grid.
		if (errCode != 0 || magazines == null || magazines.size() == 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showToast("无杂志");
				}
			});
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ActHome3.this.magazines.clear();
				// On an error the grid stays empty even if a list came back.
				if (errCode == 0 && magazines != null)
					ActHome3.this.magazines.addAll(magazines);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 得到现在的年份
	 */
	private String getNowYear() {
		// Uses the default time zone, so the year follows the device clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Date dt = new Date(System.currentTimeMillis());
		String sDateTime = sdf.format(dt);
		return sDateTime;
	}
}
