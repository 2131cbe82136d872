/*
 * Shows the signed-in user's profile, favourites count and call balance, or slides up a login
 * panel, with a register panel above it, when there is no current user. onCreateView binds the
 * views and creates a ClientUserInfo with this fragment as its IUserInfo listener; initData then
 * either shows the login panel or starts three asynchronous queries. Replies come back through the
 * on* callbacks, most of which switch to the UI thread before touching views. Profile edits go
 * through dialogs whose confirm callbacks call the matching update method. Login and register
 * disable their button while a request is pending, and the reply callbacks turn it back on.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jkbl.healthreview.communication.mainpage.control.ClientMain;
import jkbl.healthreview.communication.userinfo.control.ClientUserInfo;
import jkbl.healthreview.communication.userinfo.itf.IUserInfo;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.view.DateDialog;
import jkbl.healthreview.view.InputDialog;
import jkbl.healthreview.view.SexDialog;

public class FragMe extends BaseFragment implements IUserInfo,View.OnClickListener {
	/**
	 * Request codes for the child screens opened in onClick; onActivityResult matches on them to
	 * decide what to refresh.
	 */
	public static int REQUEST_ME_SET = 5;// 请求码：设置
	public static int REQUEST_ME_FAVORITE = 6;// 请求码：收藏夹
	public static int REQUEST_ME_CALLLOG = 7;// 请求码：通话记录
	private View meView;
	/**
	 * 首页
	 */
	private RelativeLayout rlIndex;
	private TextView tv2Set;// 设置
	private TextView tvName;// 姓名
	private TextView tvPhone;// 电话
	private LinearLayout llFavorite;// 收藏夹
	private TextView tvFavorite;
	private LinearLayout llTelephonecharge;
	private TextView tvTelephonecharge;

	private RelativeLayout rlItemName;// 姓名
	private RelativeLayout rlItemTel;// 电话
	private RelativeLayout rlItemSex;// 性别
	private RelativeLayout rlItemBirthday;// 出生年月
	private RelativeLayout rlItemEmail;// 邮箱
	private RelativeLayout rlItemAddress;// 地址
	private RelativeLayout rlItemHead;
	private TextView tvItemName;// 姓名
	private TextView tvItemPhone;// 电话
	private TextView tvItemSex;// 性别
	private TextView tvItemBirthday;// 出生年月
	private TextView tvItemEmail;// 邮箱
	private TextView tvItemAddress;// 地址
	/**
	 * 登录
	 */
	private RelativeLayout rlLogin;
	private TextView tv2Register;// 去注册
	private EditText etLoginPhone;// 电话
	private EditText etLoginPwd;// 密码
	private Button btnLogin;// 登录
	private TextView tvForget;// 忘记密码

	/**
	 * 注册
	 */
	private RelativeLayout rlRegister;
	private TextView tv2Login;// 去登录
	private EditText etRegisterPhone;// 电话
	private EditText etRegisterCode;// 验证码
	private EditText etRegisterPwd;// 密码
	private Button btnCode;// 获取验证码
	private Button btnRegister;// 注册

	/**
	 * Last profile passed to setUserInfo; it stays null until the first successful fetch, login or
	 * register, and the sex dialog checks for that.
	 */
	private UserInfo userinfo;
	/**
	 * Created in initView with this fragment as listener, so every reply to its requests lands in
	 * the on* methods below.
	 */
	private ClientUserInfo clientUserInfo;
	/**
	 * Stays null until setClient is called; it is notified after a login, a register or a logout.
	 */
	private ClientMain client;
	// 简单时间格式
	private SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * The credentials are kept in fields because onRegister needs the register phone and password
	 * again when the asynchronous reply arrives.
	 */
	private String usernameLogin;// 登录用户名
	private String usernameRegister;
	private String pwdLogin;
	private String pwdRegister;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Must run before initView, because every findViewById there searches meView.
		meView = inflater.inflate(R.layout.frag_me, container, false);
		// initView must come first: initData uses clientUserInfo and rlLogin, which initView
		// assigns.
		initView();
		initData();
		return meView;
	}

	/**
	 * set mainpage client
	 * 
	 * @param clientMain
	 */
	public void setClient(ClientMain clientMain) {
		client = clientMain;
	}

	private void initData() {
		// A null current user means no session, so the login panel slides up; otherwise profile
		// data is fetched.
		UserInfo userInfo = ClientUserInfo.getCurUser();
		if (userInfo == null) {
			showLogin(true);
		}else {
			getData();
		}
	}

	/**
	 * Three independent requests; their results arrive separately in onGetInfo, onGetFavoriteNum
	 * and onGetBalance, and nothing here fixes their order.
	 */
	private void getData() {
		clientUserInfo.getUserInfo();
		clientUserInfo.getFavoriteNum();
		clientUserInfo.getBalance();
	}

	/**
	 * Touches views, so callers invoke it on the UI thread. The header shows the username and the
	 * item row shows the phone. The birthday is epoch millis formatted as yyyy-MM-dd, e.g. 0 shows
	 * 1970-01-01 when the default time zone is UTC. A null sex shows as an empty string.
	 */
	private void setUserInfo(UserInfo userInfo) {
		userinfo=userInfo;
		tvName.setText(userInfo.getName());
		tvPhone.setText(userInfo.getUsername());
		tvItemName.setText(userInfo.getName());
		tvItemPhone.setText(userInfo.getPhone());
		tvItemSex.setText(userInfo.getSex()!=null?userInfo.getSex():"");
		tvItemBirthday.setText(sd.format(new Date(userInfo.getBirthday())));
		tvItemEmail.setText(userInfo.getEmail());
		tvItemAddress.setText(userInfo.getAddress());
	}

	private void initView() {
		// Created before any view is bound, so the listener is in place before initData sends its
		// first request.
		clientUserInfo = new ClientUserInfo(this);
		rlIndex = (RelativeLayout) meView.findViewById(R.id.act_me_rl_index);
		tv2Set = (TextView) meView.findViewById(R.id.act_me_tv_set);
		tv2Set.setOnClickListener(this);
		tvName = (TextView) meView.findViewById(R.id.act_me_tv_name);
		tvPhone = (TextView) meView.findViewById(R.id.act_me_tv_tel);
		llFavorite = (LinearLayout) meView.findViewById(R.id.act_me_ll_favorite);
		tvFavorite = (TextView) meView.findViewById(R.id.act_me_tv_favorite);
		llTelephonecharge = (LinearLayout) meView.findViewById(R.id.act_me_ll_telephonecharge);
		tvTelephonecharge = (TextView) meView.findViewById(R.id.act_me_tv_telephonecharge);
		tvItemName = (TextView) meView.findViewById(R.id.act_me_tv_item_name);
		tvItemPhone = (TextView) meView.findViewById(R.id.act_me_tv_item_tel);
		tvItemSex = (TextView) meView.findViewById(R.id.act_me_tv_item_sex);
		tvItemBirthday = (TextView) meView.findViewById(R.id.act_me_tv_item_birthday);
		tvItemAddress = (TextView) meView.findViewById(R.id.act_me_tv_item_address);
		tvItemEmail = (TextView) meView.findViewById(R.id.act_me_tv_item_email);
		rlItemAddress = (RelativeLayout) meView.findViewById(R.id.act_me_rl_item_address);
		rlItemEmail = (RelativeLayout) meView.findViewById(R.id.act_me_rl_item_email);
		rlItemBirthday = (RelativeLayout) meView.findViewById(R.id.act_me_rl_item_birthday);
		rlItemSex = (RelativeLayout) meView.findViewById(R.id.act_me_rl_item_sex);
		rlItemTel = (RelativeLayout) meView.findViewById(R.id.act_me_rl_item_tel);
		rlItemName = (RelativeLayout) meView.findViewById(R.id.act_me_rl_item_name);
		rlItemHead = (RelativeLayout) meView.findViewById(R.id.act_me_rl_item_head);
		
		// All clickable views share this fragment's onClick, which dispatches on the view id.
		llFavorite.setOnClickListener(this);
		llTelephonecharge.setOnClickListener(this);
		rlItemAddress.setOnClickListener(this);
		rlItemEmail.setOnClickListener(this);
		rlItemBirthday.setOnClickListener(this);
		rlItemSex.setOnClickListener(this);
		rlItemTel.setOnClickListener(this);
		rlItemName.setOnClickListener(this);
		rlItemHead.setOnClickListener(this);
		
		rlLogin = (RelativeLayout) meView.findViewById(R.id.act_me_rl_login);
		tv2Register = (TextView) meView.findViewById(R.id.act_me_tv_login_register);
		etLoginPhone = (EditText) meView.findViewById(R.id.act_me_login_et_id);
		etLoginPwd = (EditText) meView.findViewById(R.id.act_me_login_et_key);
		btnLogin = (Button) meView.findViewById(R.id.act_me_login_btn_login);
		tvForget = (TextView) meView.findViewById(R.id.act_me_login_tv_forget);
		btnLogin.setOnClickListener(this);
		tv2Register.setOnClickListener(this);
		tvForget.setOnClickListener(this);
		
		rlRegister = (RelativeLayout) meView.findViewById(R.id.act_me_rl_register);
		tv2Login = (TextView) meView.findViewById(R.id.act_me_tv_register_login);
		etRegisterPhone = (EditText) meView.findViewById(R.id.act_me_register_et_id);
		etRegisterCode = (EditText) meView.findViewById(R.id.act_me_register_et_code);
		etRegisterPwd = (EditText) meView.findViewById(R.id.act_me_register_et_key);
		btnCode = (Button) meView.findViewById(R.id.act_me_register_btn_code);
		btnRegister = (Button) meView.findViewById(R.id.act_me_register_btn_register);
		tv2Login.setOnClickListener(this);
		btnCode.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
	}

	/**
	 * 登录页动画
	 * 
	 * @param isShow
	 */
	private void showLogin(boolean isShow) {
		// Each branch starts the slide animation on the panel and then changes its visibility, so
		// the panel animates in or out.
		if (isShow) {
			// 显示并且添加动画
			Animation mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_in_up_view);
			rlLogin.startAnimation(mShowAction);
			rlLogin.setVisibility(View.VISIBLE);
		} else {
			// 隐藏并且添加动画
			Animation mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_out_down_view);
			rlLogin.startAnimation(mShowAction);
			rlLogin.setVisibility(View.GONE);
		}
	}

	/**
	 * 注册页动画
	 * 
	 * @param isShow
	 */
	private void showRegister(boolean isShow) {
		// Only the register panel changes; the login panel beneath keeps its state, so hiding the
		// register panel returns the user to login.
		if (isShow) {
			// 显示并且添加动画
			Animation mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_in_up_view);
			rlRegister.startAnimation(mShowAction);
			rlRegister.setVisibility(View.VISIBLE);
		} else {
			// 隐藏并且添加动画
			Animation mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_out_down_view);
			rlRegister.startAnimation(mShowAction);
			rlRegister.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids without a case, such as the head row, the forget link and the code button, fall
		// through and do nothing.
		switch (v.getId()) {
		case R.id.act_me_tv_set:// 设置
			Intent intent = new Intent(getActivity(), ActSet.class);
			// The screen is started through the host activity, so its result goes to the
			// activity's onActivityResult. This fragment's onActivityResult sees it only if the
			// activity passes it on.
			getActivity().startActivityForResult(intent, REQUEST_ME_SET);
			break;
		case R.id.act_me_ll_favorite:
			Intent intent2 = new Intent(getActivity(), ActFavorite.class);
			getActivity().startActivityForResult(intent2, REQUEST_ME_FAVORITE);
			break;
		case R.id.act_me_ll_telephonecharge:
			Intent intent3 = new Intent(getActivity(), ActCalllog.class);
			getActivity().startActivityForResult(intent3, REQUEST_ME_CALLLOG);
			break;
		
	/**
	 *  菜单项
	 */
		case R.id.act_me_rl_item_name://名字
			// The update runs only when the dialog is confirmed; nothing here refreshes the shown
			// name after the update.
			showInputDialog("名字", 1, 1, new InputDialog.OnOkListener() {
				@Override
				public void doYes(String content) {
					clientUserInfo.updateName(content);
				}
			});
			break;
		case R.id.act_me_rl_item_tel://电话
			showInputDialog("电话", 1, 3, new InputDialog.OnOkListener() {
				@Override
				public void doYes(String content) {
					clientUserInfo.updatePhone(content);
				}
			});
			break;
		case R.id.act_me_rl_item_sex://性别
			// Defaults to 1. A stored "男" maps to 1 and any other non-empty value maps to 2, e.g.
			// "女" gives 2. The dialog's answer is mapped back: 1 is saved as "男" and anything else
			// as "女".
			int cursex=1;
			if(userinfo!=null && userinfo.getSex()!=null && !userinfo.getSex().equals("")){
				if(userinfo.getSex().equals("男"))cursex=1;
				else cursex=2;
			}
			showSexDialog("性别", cursex,new SexDialog.OnOkListener() {
				@Override
				public void doYes(int content) {
					clientUserInfo.updateSex(content==1?"男":"女");
				}
			});
			break;
		case R.id.act_me_rl_item_birthday://生日
			showDateDialog("生日", new DateDialog.OnOkListener() {
				@Override
				public void doYes(String content) {
					// The dialog text is parsed to millis with the same pattern used for display.
					// If parsing fails, the trace is printed and no update is sent.
					try {
						clientUserInfo.updateBirthday(sd.parse(content).getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		case R.id.act_me_rl_item_email://邮箱
			showInputDialog("邮箱", 1, 32, new InputDialog.OnOkListener() {
				@Override
				public void doYes(String content) {
					clientUserInfo.updateEmail(content);
				}
			});
			break;
		case R.id.act_me_rl_item_address://地址
			showInputDialog("地址", 3, 1, new InputDialog.OnOkListener() {
				@Override
				public void doYes(String content) {
					clientUserInfo.updateAddress(content);
				}
			});
			break;
			
			
			
			
		/**
		 * 登录
		 */
		case R.id.act_me_tv_login_register:
			showRegister(true);
			break;
		case R.id.act_me_login_btn_login:
			// doLogin reads the fields and disables the button; hideInput then closes the keyboard
			// for the tapped view.
			doLogin();
			hideInput(v);
			break;
		/**
		 * 注册
		 */
		case R.id.act_me_tv_register_login:
			showRegister(false);
			break;
		case R.id.act_me_register_btn_register:
			doRegister();
			hideInput(v);
			break;
		}

	}

	private void doLogin() {
		// The input is trimmed, so whitespace-only input counts as empty. The phone is checked
		// first, so if both fields are empty only the id hint is shown.
		usernameLogin=etLoginPhone.getText().toString().trim();
		pwdLogin=etLoginPwd.getText().toString().trim();
		if(usernameLogin!=null && !usernameLogin.equals("")){
			if(pwdLogin!=null && !pwdLogin.equals("")){
				// The button stays disabled with the "logging in" label until onLogin runs, which
				// prevents a second login request.
				btnLogin.setEnabled(false);
				btnLogin.setText(getResources().getText(R.string.act_me_title_logining));
				clientUserInfo.login(usernameLogin, pwdLogin);
			}else{
				showToast(getActivity().getResources().getString(R.string.act_me_login_keyhint));
			}
		}else{
			showToast(getActivity().getResources().getString(R.string.act_me_login_idhint));
		}
		
	}

	private void doRegister(){
		// Same checks and messages as doLogin, applied to the register fields.
		usernameRegister=etRegisterPhone.getText().toString().trim();
		pwdRegister=etRegisterPwd.getText().toString().trim();
		if(usernameRegister!=null && !usernameRegister.equals("")){
			if(pwdRegister!=null && !pwdRegister.equals("")){
				// On failure onRegister turns the button back on; on success it stays disabled
				// until onRegisterPhone replies.
				btnRegister.setEnabled(false);
				btnRegister.setText(getResources().getString(R.string.act_me_title_registering));
				clientUserInfo.register(usernameRegister, pwdRegister);
			}else{
				showToast(getActivity().getResources().getString(R.string.act_me_login_keyhint));
			}
		}else{
			showToast(getActivity().getResources().getString(R.string.act_me_login_idhint));
		}
		
	}
	
	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a logout the current user is gone, so initData shows the login panel, and then the
		// main client is told.
		if (requestCode == REQUEST_ME_SET) {
			if (resultCode == ActSet.RESULT_LOGOUT) {
				initData();
				client.isLogin();
			}
		}else if(requestCode==REQUEST_ME_FAVORITE){
			// The favourites and call-log screens trigger a refresh on any result code, not only
			// on success.
			clientUserInfo.getFavoriteNum();
		}else if(requestCode==REQUEST_ME_CALLLOG){
			clientUserInfo.getBalance();
		}
	}

	@Override
	public void onGetInfo(int errCode, String msg, final UserInfo userInfo) {
		// Errors are only logged, and a success with a null user is ignored, so the views keep
		// their previous values.
		if(errCode!=0){
			SDKLog.debug(msg);
		}else{
			if(userInfo!=null){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setUserInfo(userInfo);
					}
				});
				
			}
		}
	}

	@Override
	public void onRegister(final int errCode, final String msg, final UserInfo userInfo) {
		// The whole reply is handled on the UI thread because every branch touches views.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(errCode==0 && userInfo!=null){
					// A successful register starts a second request with the credentials saved in
					// doRegister; its reply arrives in onRegisterPhone. The favourites count is
					// refreshed but the balance is not.
					clientUserInfo.registerPhone(usernameRegister,pwdRegister);
					if(client!=null)client.isLogin();
					clientUserInfo.getFavoriteNum();
					setUserInfo(userInfo);
					showRegister(false);
					showLogin(false);
					etRegisterPhone.setText("");
					etRegisterCode.setText("");
					etRegisterPwd.setText("");
				}else{
					btnRegister.setEnabled(true);
					btnRegister.setText(getResources().getString(R.string.act_me_title_register));
					showToast(msg);
				}
			}
		});
	}

	@Override
	public void onRegisterPhone(final int errCode, final String msg,final int uid) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btnRegister.setEnabled(true);
				btnRegister.setText(getResources().getString(R.string.act_me_title_register));
				// On success the uid is sent as a decimal string, e.g. 42 becomes "42". Error code
				// 2 shows a fixed long toast; any other error shows the server message.
				if(errCode==0){
					clientUserInfo.updateHuanggai(uid+"");
				}else{
					if(errCode==2){//账号正在同步中
						showLongToast(getActivity().getResources().getString(R.string.act_me_title_syncing));
					}else{
						showToast(msg);
					}
				}
			}
		});
		
	}

	@Override
	public void onLogin(final int errCode, final String msg,final UserInfo userInfo) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btnLogin.setEnabled(true);
				btnLogin.setText(getResources().getString(R.string.act_me_title_login));
				// Success needs both errCode 0 and a non-null user. A zero code with a null user
				// falls to the else branch and shows msg. Code -1 is replaced by a fixed
				// account-error message.
				if(errCode==0 && userInfo!=null){
					if(client!=null)client.isLogin();
					clientUserInfo.getFavoriteNum();
					clientUserInfo.getBalance();
					setUserInfo(userInfo);
					showLogin(false);
					etLoginPhone.setText("");
					etLoginPwd.setText("");
				}else{
					if(errCode==-1){
						showToast(getActivity().getResources().getString(R.string.act_me_title_accerr));
					}else{
						showToast(msg);
					}
				}
			}
		});
	}

	@Override
	public void onGetFavoriteNum(final int errCode, final String msg, final int num) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(errCode==0){
					// The label text is followed directly by the count, e.g. 3 gives label+"3".
					// Errors leave the old text without any message.
					tvFavorite.setText(new StringBuilder(getResources().getString(R.string.act_me_favorite)).append(num).toString());
				}
			}
		});
	}

	@Override
	public void onGetBalance(final int errCode, final String msg, final double num) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(errCode==0){
					// The double is appended with its Java string form, e.g. 10 gives "10.0" and
					// 12.5 gives "12.5". Unlike the favourites count, an error shows the server
					// message.
					tvTelephonecharge.setText(new StringBuilder(getResources().getString(R.string.act_me_telephonecharge)).append(num).toString());
				}else{
					showToast(msg);
				}
			}
		});
		
	}

}
