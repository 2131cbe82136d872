/*
 * Shows one hospital marker on a map built from intent extras, and lets a popup switch the map
 * type. onCreate reads "title", "latitude" and "longitude", titles the screen and places the
 * marker. The popup's four buttons set types 1 to 4, and the route-plan view opens the popup below
 * itself, passing the current type.
 */
package jkbl.healthreview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormera.healthreview.R;

import jkbl.healthreview.stubs.MapView;
import jkbl.healthreview.view.PopMap;

/**
 * 医院地图：以医院坐标为中心显示标记，路线规划按钮弹出地图类型选择
 */
public class ActMap extends BaseActivity {
	private MapView mapView;
	private TextView tvRoutePlan;
	private PopMap popMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.act_map_tv_title)).setText(title);
		tvRoutePlan = (TextView) findViewById(R.id.act_map_tv_routeplan);
		mapView = (MapView) findViewById(R.id.act_map_map);
		// Both coordinate extras must be present as decimal strings, because Double.parseDouble
		// throws on null or malformed text and that ends onCreate.
		mapView.setMarker(Double.parseDouble(getIntent().getStringExtra("latitude")),
				Double.parseDouble(getIntent().getStringExtra("longitude")), title);
		popMap = new PopMap(this);
		popMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.pop_map_btn_1:
					mapView.setMapType(1);
					break;
				case R.id.pop_map_btn_2:
					mapView.setMapType(2);
					break;
				case R.id.pop_map_btn_3:
					mapView.setMapType(3);
					break;
				case R.id.pop_map_btn_4:
					mapView.setMapType(4);
					break;
				}
			}
		});
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.act_map_iv_back:
			finish();
			break;
		case R.id.act_map_tv_routeplan:
			popMap.showAsDropDown(tvRoutePlan, mapView.getMapType());
			break;
		}
	}
}
