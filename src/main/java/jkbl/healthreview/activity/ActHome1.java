/*
 * Menu screen for health topics: back closes it, and each entry starts its own activity, ActHome11
 * for disease encyclopedia and ActHome12 for vaccines.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tormera.healthreview.R;

import jkbl.healthreview.tools.SharedPreferencesService;

public class ActHome1 extends BaseActivity {

	private SharedPreferencesService preferencesService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_jkbk);
		initView();
	}

	private void initView() {
		preferencesService = new SharedPreferencesService(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_home_jkbk_iv_back:
			finish();
			break;
		// Each case sits in its own block so both branches can declare a local named intent.
		case R.id.act_home_jkbk_ll_jbbk: {// 疾病百科
			Intent intent = new Intent(this, ActHome11.class);
			startActivity(intent);
			break;
		}
		case R.id.act_home_jkbk_ll_ym: {// 疫苗
			Intent intent = new Intent(this, ActHome12.class);
			startActivity(intent);
			break;
		}
		}
	}
}
