/*
 * The app's main screen. It holds five bottom-bar tabs, and each tab is a fragment that shares one
 * container. switchFrag hides every added fragment and resets every icon and label to the
 * unchecked style. It then shows the chosen fragment, or creates and adds it on first visit, and
 * highlights its icon and label. currentFrag records the visible tab, and the callbacks from
 * ClientMain use it to choose which fragment gets a result. While userInfo is null, the bottom bar
 * stays hidden and switchFrag opens only tab 5. The client's IMainPage callbacks come back here
 * and are passed on to the fragments that made the requests.
 */
package jkbl.healthreview.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.healthreview.R;

import jkbl.healthreview.communication.mainpage.control.ClientMain;
import jkbl.healthreview.communication.mainpage.itf.IMainPage;
import jkbl.healthreview.communication.mainpage.model.Advertisement;
import jkbl.healthreview.communication.userinfo.control.ClientUserInfo;
import jkbl.healthreview.communication.userinfo.model.UserInfo;

public class ActMain extends FragmentActivity implements IMainPage {
	public static final String TARGETPAGE = "target";
	public static final int TARGET_HOME = 1;
	public static final int TARGET_ME = 5;

	private ClientMain client;
	/**
	 * Null means no user is logged in; switchFrag and the bar-visibility callbacks check this.
	 */
	private UserInfo userInfo;

	private FragmentManager fragManager;
	private FragHome fragHome;
	private FragPhone fragPhone;
	private FragContacts fragContacts;
	private FragSign fragSign;
	private FragMe fragMe;

	private RelativeLayout rlBottom;
	private FrameLayout flContainer;
	private ImageView ivHome, ivPhone, ivContacts, ivSign, ivMe;
	private TextView tvHome, tvPhone, tvContacts, tvSign, tvMe;

	/**
	 * isSwitching makes RadioClick ignore taps while switchFrag is running; currentFrag starts at
	 * 0, which matches no tab, so the first switchFrag call always goes ahead.
	 */
	private boolean isSwitching = false;
	private int currentFrag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		initView();
		// The user is read after initView, because the branches below need rlBottom and switchFrag
		// needs the tab views to be bound.
		userInfo = ClientUserInfo.getUser(this);
		if (userInfo == null) {
			rlBottom.setVisibility(View.GONE);
			switchFrag(TARGET_ME);
		} else {
			rlBottom.setVisibility(View.VISIBLE);
			switchFrag(TARGET_HOME);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		// A single client is shared: the Phone, Contacts, Sign and Me fragments get it, and its
		// callbacks come back to this activity.
		client = new ClientMain(this);
		fragManager = getSupportFragmentManager();
		rlBottom = (RelativeLayout) findViewById(R.id.act_main_rl_bottom);
		flContainer = (FrameLayout) findViewById(R.id.act_main_fl_container);
		ivHome = (ImageView) findViewById(R.id.act_main_iv_bottom_1);
		ivPhone = (ImageView) findViewById(R.id.act_main_iv_bottom_2);
		ivContacts = (ImageView) findViewById(R.id.act_main_iv_bottom_3);
		ivSign = (ImageView) findViewById(R.id.act_main_iv_bottom_4);
		ivMe = (ImageView) findViewById(R.id.act_main_iv_bottom_5);
		tvHome = (TextView) findViewById(R.id.act_main_tv_bottom_1);
		tvPhone = (TextView) findViewById(R.id.act_main_tv_bottom_2);
		tvContacts = (TextView) findViewById(R.id.act_main_tv_bottom_3);
		tvSign = (TextView) findViewById(R.id.act_main_tv_bottom_4);
		tvMe = (TextView) findViewById(R.id.act_main_tv_bottom_5);
	}

	/**
	 * Adds Home and Me in one transaction, with Me hidden, so Home is visible and Me is ready
	 * without being shown.
	 */
	protected void initHomeAndMe() {
		FragmentTransaction ft = fragManager.beginTransaction();
		if (fragHome == null)
			fragHome = new FragHome();
		ft.add(R.id.act_main_fl_container, fragHome, "Home");
		if (fragMe == null)
			fragMe = new FragMe();
		ft.add(R.id.act_main_fl_container, fragMe, "Me");
		ft.hide(fragMe).show(fragHome).commit();
	}

	/**
	 * Maps each bottom item's id to a tab number from 1 to 5; tabs 2, 3 and 4 are given as plain
	 * numbers.
	 */
	public void RadioClick(View v) {
		if (!isSwitching)
			switch (v.getId()) {
			case R.id.act_main_ll_bottom_1:
				switchFrag(TARGET_HOME);
				break;
			case R.id.act_main_ll_bottom_2:
				switchFrag(2);
				break;
			case R.id.act_main_ll_bottom_3:
				switchFrag(3);
				break;
			case R.id.act_main_ll_bottom_4:
				switchFrag(4);
				break;
			case R.id.act_main_ll_bottom_5:
				switchFrag(TARGET_ME);
				break;
			}
	}

	@SuppressLint("ResourceAsColor")
	private void switchFrag(int which) {
		// Choosing the tab already shown does nothing, and only tab 5 opens without a logged-in
		// user; for example, with userInfo null, switchFrag(2) leaves the screen as it is.
		if (currentFrag != which && (which == TARGET_ME || userInfo != null)) {
			isSwitching = true;
			// All the hides and the one show or add go into a single transaction, so the old tab
			// and the new one change together when it commits.
			FragmentTransaction ft = fragManager.beginTransaction();

			// Only fragments that are already added get hidden; the icon and text are reset either
			// way, so exactly one tab ends up highlighted.
			if (fragHome != null && fragHome.isAdded())
				ft.hide(fragHome);
			ivHome.setImageResource(R.drawable.b_act_main_bottom_1);
			tvHome.setTextColor(getResources().getColor(R.color.main_line));

			if (fragPhone != null && fragPhone.isAdded())
				ft.hide(fragPhone);
			ivPhone.setImageResource(R.drawable.b_act_main_bottom_3);
			tvPhone.setTextColor(getResources().getColor(R.color.main_line));

			if (fragContacts != null && fragContacts.isAdded())
				ft.hide(fragContacts);
			ivContacts.setImageResource(R.drawable.b_act_main_bottom_5);
			tvContacts.setTextColor(getResources().getColor(R.color.main_line));

			if (fragSign != null && fragSign.isAdded())
				ft.hide(fragSign);
			ivSign.setImageResource(R.drawable.b_act_main_bottom_7);
			tvSign.setTextColor(getResources().getColor(R.color.main_line));

			if (fragMe != null && fragMe.isAdded())
				ft.hide(fragMe);
			ivMe.setImageResource(R.drawable.b_act_main_bottom_9);
			tvMe.setTextColor(getResources().getColor(R.color.main_line));

			// Each case highlights its tab and creates its fragment on first use, giving it a tag,
			// and from then on just shows it. Every tab except Home gets the shared client before
			// it is added.
			switch (which) {
			case TARGET_HOME:
				ivHome.setImageResource(R.drawable.b_act_main_bottom_2);
				tvHome.setTextColor(getResources().getColor(
						R.color.main_line_checked));
				if (fragHome == null) {
					fragHome = new FragHome();
					ft.add(R.id.act_main_fl_container, fragHome, "Home");
				} else
					ft.show(fragHome);
				currentFrag = TARGET_HOME;
				break;
			case 2:
				ivPhone.setImageResource(R.drawable.b_act_main_bottom_4);
				tvPhone.setTextColor(getResources().getColor(
						R.color.main_line_checked));
				if (fragPhone == null) {
					fragPhone = new FragPhone();
					fragPhone.setClient(client);
					ft.add(R.id.act_main_fl_container, fragPhone, "Phone");
				} else
					ft.show(fragPhone);
				currentFrag = 2;
				break;
			case 3:
				ivContacts.setImageResource(R.drawable.b_act_main_bottom_6);
				tvContacts.setTextColor(getResources().getColor(
						R.color.main_line_checked));
				if (fragContacts == null) {
					fragContacts = new FragContacts();
					fragContacts.setClient(client);
					ft.add(R.id.act_main_fl_container, fragContacts, "Contacts");
				} else
					ft.show(fragContacts);
				currentFrag = 3;
				break;
			case 4:
				ivSign.setImageResource(R.drawable.b_act_main_bottom_8);
				tvSign.setTextColor(getResources().getColor(
						R.color.main_line_checked));
				if (fragSign == null) {
					fragSign = new FragSign();
					fragSign.setClient(client);
					ft.add(R.id.act_main_fl_container, fragSign, "Sign");
				} else
					ft.show(fragSign);
				currentFrag = 4;
				break;
			case TARGET_ME:
				ivMe.setImageResource(R.drawable.b_act_main_bottom_10);
				tvMe.setTextColor(getResources().getColor(
						R.color.main_line_checked));
				if (fragMe == null) {
					fragMe = new FragMe();
					fragMe.setClient(client);
					ft.add(R.id.act_main_fl_container, fragMe, "Me");
				} else
					ft.show(fragMe);
				currentFrag = TARGET_ME;
				break;
			default:
				ivHome.setImageResource(R.drawable.b_act_main_bottom_2);
				tvHome.setTextColor(getResources().getColor(
						R.color.main_line_checked));
				if (fragHome == null) {
					fragHome = new FragHome();
					ft.add(R.id.act_main_fl_container, fragHome, "Home");
				} else
					ft.show(fragHome);
				currentFrag = TARGET_HOME;
				break;
			}
			// commit schedules the transaction, so the fragment change is applied after this
			// method returns.
			ft.commit();
			isSwitching = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for FragMe's three request codes are handled. The screen moves to tab 5,
		// the user is read again because the child screen may have logged out or changed it, and
		// then the result goes to fragMe.
		if (fragMe != null
				&& (requestCode == FragMe.REQUEST_ME_SET
						|| requestCode == FragMe.REQUEST_ME_FAVORITE || requestCode == FragMe.REQUEST_ME_CALLLOG)) {
			switchFrag(TARGET_ME);
			userInfo = ClientUserInfo.getUser(this);
			fragMe.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back sends the user to the launcher's home screen instead of finishing, so this activity
		// stays alive underneath.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}

	protected void showToast(String content) {
		// Inflates a one-line custom layout and sets it as the toast's view, in place of the
		// platform's default toast look.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_singleline,
				(ViewGroup) findViewById(R.id.toast_ll));
		TextView title = (TextView) layout.findViewById(R.id.toast_item_tv);
		title.setText(content);
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/* ============回调================ */

	@Override
	public void onCall(int errCode, String msg) {
		// A call result goes only to the Phone or Contacts fragment, and only when it is the
		// visible tab; on any other tab it is dropped.
		if (currentFrag == 2) {
			if (fragPhone != null)
				fragPhone.onCall(errCode, msg);
		} else if (currentFrag == 3) {
			if (fragContacts != null)
				fragContacts.onCall(errCode, msg);
		}
	}

	@Override
	public void onCallSuc(String name, String tel) {
		// After a successful call, opens ActCalling with the name and number as the "name" and
		// "tel" extras.
		Intent intent = new Intent(ActMain.this, ActCalling.class);
		intent.putExtra("name", name);
		intent.putExtra("tel", tel);
		startActivity(intent);
	}

	@Override
	public void onGetHead8(int errCode, String msg, Advertisement advertisement) {
		// Unlike onCall, the advertisement result goes to both Phone and Contacts, whichever of
		// them exist, no matter which tab is visible.
		if (fragPhone != null)
			fragPhone.onGetHead8(errCode, msg, advertisement);
		if (fragContacts != null)
			fragContacts.onGetHead8(errCode, msg, advertisement);
	}

	@Override
	public void onSign(int errCode, String msg) {
		if (fragSign != null)
			fragSign.onSign(errCode, msg);
	}

	@Override
	public void onLogin() {
		// The user is read again on the calling thread, and only the change to the bar's
		// visibility is posted to the UI thread.
		userInfo = ClientUserInfo.getUser(this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (userInfo == null) {
					rlBottom.setVisibility(View.GONE);
				} else {
					rlBottom.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onChangeBar(boolean isShow) {
		// isShow only matters while a user is logged in; without one, the bar stays hidden.
		if (userInfo == null) {
			rlBottom.setVisibility(View.GONE);
		} else {
			if (isShow)
				rlBottom.setVisibility(View.VISIBLE);
			else
				rlBottom.setVisibility(View.GONE);
		}
	}

	@Override
	public void onChangeFrag(final int which) {
		// The tab switch is posted to the UI thread, because switchFrag changes views and runs a
		// fragment transaction.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switchFrag(which);
			}
		});
	}

}
