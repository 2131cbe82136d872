/*
 * Drives the main screen's server work for the current user: daily sign-in, fetching the header
 * advertisement and placing a call to a phone number, plus forwarding login, bar and fragment
 * changes to the page. Each request method first requires a current user with a non-empty id, then
 * builds a parameter map signed with the lowercase MD5 of the user id plus a fixed salt, and hands
 * it to CommunicateWithServer with this object as the result dealer. Replies come back through
 * doit, which picks a branch by the echoed method parameter and turns server codes into a code and
 * a message for the IMainPage callbacks.
 */
package jkbl.healthreview.communication.mainpage.control;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.mainpage.itf.IMainPage;
import jkbl.healthreview.communication.mainpage.model.Advertisement;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.MD5;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientMain implements ICommunicateResultDealer {

	/**
	 * The request methods and the screen pass-throughs skip the page when this is null.
	 */
	private IMainPage displayer;
	private String serverUrl;
	/**
	 * Each name is sent as the request's method parameter and compared in doit against the method
	 * echoed with the response to select the branch.
	 */
	private String method_gethead8 = "getHead8";
	private String method_sign = "sign";
	private String method_call = "call";
	/**
	 * Set from the last header-advertisement reply that had err_code 0.
	 */
	private Advertisement advertisement;
	
	

	public ClientMain(IMainPage displayer) {
		super();
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}

	/**
	 * Prefers the user held in memory and falls back to loading a saved UserInfo through the
	 * context when none is held.
	 */
	public static UserInfo getUser(Context context) {
		UserInfo user = (UserInfo) CommunicateWithServer.getCurUser();
		if (user == null) {
			user = (UserInfo) CommunicateWithServer.loadCurUser(context,
					UserInfo.class);
		}
		return user;
	}

	public static UserInfo getCurUser() {
		return (UserInfo) CommunicateWithServer.getCurUser();
	}
	
	/**
	 * Signs the user in for the day, with the reply handled in doit's sign branch. The password
	 * goes under pwd here, while getHead8 sends it under password.
	 */
	public void signin() {
		if (getCurUser() != null && getCurUser().getUser_id() != null
				&& !"".equals(getCurUser().getUser_id())) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", method_sign);
			params.put("uid", getCurUser().getUser_id());
			params.put("pwd", getCurUser().getReg_pwd());
			// The code depends only on the user id: the lowercase MD5 of the id followed by the
			// literal SIGN_SALT, so id 42 hashes the string 42SIGN_SALT.
			params.put("code",
					MD5.md5(
							getCurUser().getUser_id()
									+ "SIGN_SALT")
							.toLowerCase());
			CommunicateWithServer.doPublic(BaseUrl.PHONESERVER+BaseUrl.METHOD_PHONESIGN,
					params, this, true);
		} else {
			// No user id: the page is told -1 at once and nothing is sent.
			if(displayer != null){
				displayer.onSign(-1, "黄盖数据未同步");
			}
		}
	}
			
			
	/**
	 * Same request as ClientCalling.getHead8; the reply handling here also reports err_code values
	 * other than 0 and 2, as code 1.
	 */
	public void getHead8(){
		if (getCurUser() != null && getCurUser().getUser_id() != null
				&& !"".equals(getCurUser().getUser_id())) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", method_gethead8);
			params.put("uid", getCurUser().getUser_id());
			params.put("password", getCurUser().getReg_pwd());
			params.put("code",
					MD5.md5(
							getCurUser().getUser_id()
									+ "SIGN_SALT")
							.toLowerCase());
			CommunicateWithServer.doPublic(BaseUrl.PHONESERVER+BaseUrl.METHOD_PHONEAD,
					params, this, true);
		} else {
			if(displayer != null){
				displayer.onGetHead8(-1, "黄盖数据未同步", null);
			}
		}
	}
	
	/**
	 * Asks the phone server to place a call to phoneNo. Both maps get the same signed fields.
	 * params is passed as the request parameters, and _params is passed alongside it.
	 */
	public void call(String name,String phoneNo){
		if (getCurUser() != null && getCurUser().getUser_id() != null
				&& !"".equals(getCurUser().getUser_id())) {
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", getCurUser().getUser_id());
			params.put("pwd", getCurUser().getReg_pwd());
			params.put("called", phoneNo);
			params.put("echo", "1");
			params.put("pv", "Android");
			params.put("v", "1.0");
			params.put("sign",
					MD5.md5(
							getCurUser().getUser_id()
									+ "SIGN_SALT")
							.toLowerCase());
			
			// Only this map holds method, name and tel, which doit's call branch reads from the
			// response's command parameters to route the reply and to hand the callee's name and
			// number to onCallSuc.
			Map<String, String> _params = new HashMap<String, String>();
			_params.put("uid", getCurUser().getUser_id());
			_params.put("pwd", getCurUser().getReg_pwd());
			_params.put("called", phoneNo);
			_params.put("echo", "1");
			_params.put("pv", "Android");
			_params.put("v", "1.0");
			_params.put("sign",
					MD5.md5(
							getCurUser().getUser_id()
									+ "SIGN_SALT")
							.toLowerCase());
			_params.put("method", method_call);
			_params.put("name", name);
			_params.put("tel", phoneNo);
			CommunicateWithServer.doPublicNoMethod(BaseUrl.PHONESERVER8899+BaseUrl.METHOD_PHONECALL, params,_params,
					this, true);
		} else {
			if(displayer != null){
				displayer.onCall(-1, "黄盖数据未同步");
			}
		}
	}
	
	/**
	 * isLogin, showBar and switchFrag send no request; each forwards to the page only when a
	 * displayer is set.
	 */
	public void isLogin(){
		if(displayer != null){
			displayer.onLogin();
		}
	}
	
	public void showBar(boolean isShow){
		if(displayer != null){
			displayer.onChangeBar(isShow);
		}
	}
	
	public void switchFrag(int fragId){
		if(displayer != null){
			displayer.onChangeFrag(fragId);
		}
	}

	public Advertisement getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(Advertisement advertisement) {
		this.advertisement = advertisement;
	}

	@Override
	public void doit(TopsJSonObject json) {
		SDKLog.debug(json.toString());
		// A transport error code other than "0" is reported as -1 with the server message.
		// Otherwise err_code in the body picks the result, with -1 used when it is absent: 0
		// parses and stores the advertisement, 2 means none is available, and any other value
		// becomes code 1.
		if (method_gethead8.equals(json.getHttpCmdParameters().get("method"))) {
			if (("0").equals(json.getErrorCode())) {
				TopsJSonObject result = new TopsJSonObject(json.getResult());
				if (result.getTopsInt("err_code", -1) == 0) {
					TopsJSonObject data = result.getTopsJSON("data");
					Advertisement ad = Advertisement.fromJson(data);
					this.setAdvertisement(ad);
					if (displayer != null) {
						displayer.onGetHead8(0, "", ad);
					}
				}else if(result.getTopsInt("err_code", -1) == 2){
					if (displayer != null) {
						displayer.onGetHead8(2, "暂无广告", null);
					}
				}else{
					if (displayer != null) {
						displayer.onGetHead8(1, "获取广告失败", null);
					}
				}
			} else {
				if (displayer != null) {
					displayer.onGetHead8(-1, json.getMsg(), null);
				}
			}
		}else if(method_sign.equals(json.getHttpCmdParameters().get("method"))){
			if (("0").equals(json.getErrorCode())) {
				TopsJSonObject result = new TopsJSonObject(json.getResult());
				if (result.getTopsInt("err_code", -1) == 0) {
					if (displayer != null) {
						displayer.onSign(0, "");
					}
				}else if(result.getTopsInt("err_code", -1) == 3){
					if (displayer != null) {
						displayer.onSign(3, "今天已签到过了");
					}
				}else{
					displayer.onSign(1, "签到失败");
				}
			} else {
				if (displayer != null) {
					displayer.onSign(-1, json.getMsg());
				}
			}
		}else if (method_call.equals(json.getHttpCmdParameters().get("method"))) {
			if (("0").equals(json.getErrorCode())) {
				TopsJSonObject result = new TopsJSonObject(json.getResult());
				if (result.getTopsString("result").equals("0")) {
					if (displayer != null) {
						displayer.onCall(0,"呼叫成功，请等待接通");
						displayer.onCallSuc(json.getHttpCmdParameters().get(
								"name"), json
								.getHttpCmdParameters()
								.get("tel"));
					}
				}else if(result.getTopsString("result").equals("-1")){
					// Failure strings map to the positive value of the server code, so "-9"
					// becomes onCall(9, …) and "-10" becomes 10. Unlisted values such as "-5" or
					// "-7" fall through to code 11.
					if (displayer != null) {
						displayer.onCall(1,"账户余额查找失败");
					}
				}else if(result.getTopsString("result").equals("-2")){
					if (displayer != null) {
						displayer.onCall(2,"密码错误，请重新登录");
					}
				}else if(result.getTopsString("result").equals("-6")){
					if (displayer != null) {
						displayer.onCall(6,"Sign错误");
					}
				}else if(result.getTopsString("result").equals("-3")){
					if (displayer != null) {
						displayer.onCall(3,"呼叫的号码错误或者短号对应的号码不存在");
					}
				}else if(result.getTopsString("result").equals("-4")){
					if (displayer != null) {
						displayer.onCall(4,"绑定手机号查找失败");
					}
				}else if(result.getTopsString("result").equals("-8")){
					if (displayer != null) {
						displayer.onCall(8,"账户已过有效期，请充值激活");
					}
				}else if(result.getTopsString("result").equals("-9")){
					if (displayer != null) {
						displayer.onCall(9,"账户余额不足");
					}
				}else if(result.getTopsString("result").equals("-10")){
					if (displayer != null) {
						displayer.onCall(10,"账户已被冻结，请联系客服人员");
					}
				}else{
					if (displayer != null) {
						displayer.onCall(11,"后台程序错误");
					}
				}
			} else {
				if (displayer != null) {
					displayer.onCall(-1, json.getMsg());
				}
			}
		}
	}
}
