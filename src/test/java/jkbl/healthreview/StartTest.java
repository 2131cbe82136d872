/*
 * Checks that launching ActMain with no saved user hides the bottom bar and shows the login panel
 * on the "me" page.
 */
package jkbl.healthreview;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tormera.healthreview.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import jkbl.healthreview.activity.ActMain;

public class StartTest extends AppCase {

	/** 无已保存用户：隐藏底栏，显示“我的”页的登录面板 */
	@Test
	public void startWithoutUserShowsLoginPanel() {
		ActMain act = Robolectric.setupActivity(ActMain.class);
		assertEquals(View.GONE, act.findViewById(R.id.act_main_rl_bottom).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.act_me_rl_login).getVisibility());
	}
}
