/*
 * Robolectric tests for the hospital directory: the region and department lists in ActHome2, the
 * hospital detail in ActHome21, the doctor screen ActHome22 and the map in ActMap. hospitals()
 * reaches ActHome2 through the home tab, while hospital(cid) registers another user and builds
 * ActHome21 directly from a cid extra. titles() flattens a hospital list into its names for
 * compact assertions. popup() uses reflection to get the map-type PopupWindow from inside ActMap.
 */
package jkbl.healthreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tormera.healthreview.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

import jkbl.healthreview.activity.ActHome2;
import jkbl.healthreview.activity.ActHome21;
import jkbl.healthreview.activity.ActHome22;
import jkbl.healthreview.activity.ActMain;
import jkbl.healthreview.activity.ActMap;
import jkbl.healthreview.stubs.MapView;

public class HospitalTest extends AppCase {

	private ActHome2 hospitals() {
		ActMain act = registered("13500000001", "pw");
		click(act, R.id.act_main_ll_bottom_1);
		click(act, R.id.act_home_ll_yljg);
		return next(act, ActHome2.class);
	}

	/**
	 * Reads each name with rowText and joins the names with spaces. trim drops the trailing space,
	 * and an empty list yields an empty string.
	 */
	private static String titles(Activity act, int list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows(act, list); i++)
			sb.append(rowText(act, list, i, R.id.act_home_yljg_list_item_tv1)).append(' ');
		return sb.toString().trim();
	}

	private ActHome21 hospital(int cid) {
		ActMain act = registered("13500000002", "pw");
		return Robolectric.buildActivity(ActHome21.class, new Intent(act, ActHome21.class).putExtra("cid", cid)).setup().get();
	}

	@Test
	public void hospitalsByRegion() {
		ActHome2 act = hospitals();
		// The region index (dxrq1) drives the hospital list (dxrq2), and the first region's two
		// hospitals show on load.
		waitFor(() -> titles(act, R.id.act_home_yljg_lv_dxrq2).equals("市人民医院 市儿童医院"));
		assertEquals(2, rows(act, R.id.act_home_yljg_lv_dxrq1));
		assertEquals("三级甲等", rowText(act, R.id.act_home_yljg_lv_dxrq2, 0, R.id.act_home_yljg_list_item_tv2));
		assertEquals("城区人民路1号", rowText(act, R.id.act_home_yljg_lv_dxrq2, 0, R.id.act_home_yljg_list_item_tv3));
		assertEquals("010-12345678", rowText(act, R.id.act_home_yljg_lv_dxrq2, 0, R.id.act_home_yljg_list_item_tv4));
		// Picking the second region replaces the hospital list with that region's single hospital,
		// whose row starts the detail screen with cid 303.
		row(act, R.id.act_home_yljg_lv_dxrq1, 1).findViewById(R.id.act_home_yljg_index_item_ll).performClick();
		waitFor(() -> titles(act, R.id.act_home_yljg_lv_dxrq2).equals("郊区卫生院"));
		row(act, R.id.act_home_yljg_lv_dxrq2, 0).findViewById(R.id.act_home_yljg_list_item_ll).performClick();
		assertEquals(303, shadowOf(act).getNextStartedActivity().getIntExtra("cid", -1));
	}

	@Test
	public void hospitalsByDepartment() {
		ActHome2 act = hospitals();
		// The second tab shows the department index (ksfl1) with four departments, and picking the
		// third one filters the hospital list again.
		click(act, R.id.act_home_yljg_ll_tab_type2);
		assertTrue(shown(act, R.id.act_home_yljg_lv_ksfl1));
		waitFor(() -> rows(act, R.id.act_home_yljg_lv_ksfl1) == 4
				&& titles(act, R.id.act_home_yljg_lv_ksfl2).equals("市人民医院"));
		row(act, R.id.act_home_yljg_lv_ksfl1, 2).findViewById(R.id.act_home_yljg_index_item_ll).performClick();
		waitFor(() -> titles(act, R.id.act_home_yljg_lv_ksfl2).equals("市儿童医院"));
	}

	/** 李医生没有照片：复用张医生的行时，张医生仍在加载的照片不再显示 */
	@Test
	public void doctorWithoutPhotoKeepsPlaceholderInReusedRow() {
		ActHome21 act = hospital(301);
		waitFor(() -> rows(act, R.id.act_home_yljg_hospital_lv_doctors) == 2);
		ListView lv = (ListView) act.findViewById(R.id.act_home_yljg_hospital_lv_doctors);
		// Adapter positions count header views first, so the first doctor sits at the position
		// equal to the header count.
		int first = lv.getHeaderViewsCount();
		// Clearing the memory cache forces the first doctor's photo to load asynchronously, so the
		// load is still pending when the row is reused.
		ImageLoader.getInstance().clearMemoryCache();
		View row = lv.getAdapter().getView(first, null, lv);
		// Passing row as convertView rebinds it to the second doctor. settle lets the pending load
		// finish, and the placeholder must survive it.
		lv.getAdapter().getView(first + 1, row, lv);
		settle();
		ImageView iv = (ImageView) row.findViewById(R.id.act_home_yljg_hospital_list_item_iv);
		assertEquals(R.drawable.r_act_home_yljg_doctor_hint, res(iv.getDrawable()));
	}

	@Test
	public void openHospitalAndDoctor() {
		ActHome21 act = hospital(301);
		waitFor(() -> text(act, R.id.act_home_yljg_hospital_tv_level).equals("三级甲等") && rows(act, R.id.act_home_yljg_hospital_lv_doctors) == 2);
		assertEquals("市人民医院", text(act, R.id.act_home_yljg_hospital_tv_name));
		assertEquals("综合医院", text(act, R.id.act_home_yljg_hospital_tv_type));
		assertEquals("周一至周日 8:00-17:00", text(act, R.id.act_home_yljg_hospital_tv_outpatient));
		assertEquals("城区人民路1号", text(act, R.id.act_home_yljg_hospital_tv_address));
		assertEquals("010-12345678", text(act, R.id.act_home_yljg_hospital_tv_tel));
		assertTrue(text(act, R.id.act_home_yljg_hospital_tv_introduction).contains("综合性医院"));
		// The hospital image loads asynchronously, so the test waits for a drawable before moving
		// on.
		waitFor(() -> ((android.widget.ImageView) act.findViewById(R.id.act_home_yljg_hospital_iv_img)).getDrawable() != null);
		assertEquals("张医生", rowText(act, R.id.act_home_yljg_hospital_lv_doctors, 0, R.id.act_home_yljg_hospital_list_item_tv1));

		row(act, R.id.act_home_yljg_hospital_lv_doctors, 0).findViewById(R.id.act_home_yljg_hospital_list_item_ll).performClick();
		ActHome22 doctor = next(act, ActHome22.class);
		waitFor(() -> text(doctor, R.id.act_home_yljg_doctor_tv_name).equals("张医生"));
		assertEquals("主任医师", text(doctor, R.id.act_home_yljg_doctor_tv_position));
		assertEquals("52岁", text(doctor, R.id.act_home_yljg_doctor_tv_type));
		assertEquals("市人民医院", text(doctor, R.id.act_home_yljg_doctor_tv_hospital));
		assertEquals("高血压、冠心病", text(doctor, R.id.act_home_yljg_doctor_tv_specialty));
		assertTrue(text(doctor, R.id.act_home_yljg_doctor_tv_introduction).contains("心血管"));
		// The phone label starts ACTION_CALL with a tel: URI.
		click(doctor, R.id.act_home_yljg_doctor_tv_tel);
		Intent call = shadowOf(doctor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
	}

	@Test
	public void mapShowsHospitalAndChangesType() throws Exception {
		ActHome21 act = hospital(302);
		waitFor(() -> shown(act, R.id.act_home_yljg_hospital_tv_map));
		click(act, R.id.act_home_yljg_hospital_tv_map);
		ActMap map = next(act, ActMap.class);
		assertEquals("市儿童医院", text(map, R.id.act_map_tv_title));
		MapView view = (MapView) map.findViewById(R.id.act_map_map);
		// The coordinates are doubles, so they are compared with a 1e-9 tolerance.
		assertEquals(39.93, view.getLatitude(), 1e-9);
		assertEquals(116.35, view.getLongitude(), 1e-9);

		click(map, R.id.act_map_tv_routeplan);
		// popup returns ActMap's own PopupWindow, so later clicks work on the same instance.
		PopupWindow pop = popup(map);
		assertTrue(pop.isShowing());
		// The button for the map type in effect is hidden: button 1 at first, then button 3 after
		// it is chosen. Choosing it also sets map type 3 and dismisses the popup.
		assertEquals(View.GONE, pop.getContentView().findViewById(R.id.pop_map_btn_1).getVisibility());
		pop.getContentView().findViewById(R.id.pop_map_btn_3).performClick();
		assertFalse(pop.isShowing());
		assertEquals(3, view.getMapType());
		click(map, R.id.act_map_tv_routeplan);
		assertEquals(View.GONE, pop.getContentView().findViewById(R.id.pop_map_btn_3).getVisibility());
		assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.pop_map_btn_1).getVisibility());
	}

	/** ActMap的地图类型弹窗 */
	private static PopupWindow popup(ActMap map) throws Exception {
		// Reads the private fields popMap and popupWindow by name; renaming either makes
		// getDeclaredField throw NoSuchFieldException.
		java.lang.reflect.Field f = ActMap.class.getDeclaredField("popMap");
		f.setAccessible(true);
		Object popMap = f.get(map);
		java.lang.reflect.Field w = popMap.getClass().getDeclaredField("popupWindow");
		w.setAccessible(true);
		return (PopupWindow) w.get(popMap);
	}

	@Test
	public void hospitalWithoutCoordinatesHasNoMap() {
		ActHome21 act = hospital(303);
		waitFor(() -> text(act, R.id.act_home_yljg_hospital_tv_name).equals("郊区卫生院"));
		// Hospital 303 has no coordinates, so its map entry stays hidden.
		assertFalse(shown(act, R.id.act_home_yljg_hospital_tv_map));
	}
}
