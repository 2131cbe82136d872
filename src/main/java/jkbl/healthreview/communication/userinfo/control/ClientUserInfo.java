/*
 * Sends the app's user-account requests and turns the server replies into IUserInfo callbacks.
 * Each public request method builds a parameter map and hands it to a CommunicateWithServer call
 * with this object as the result dealer. The single doit callback then picks a branch by the
 * request's "method" parameter. The current user is read from CommunicateWithServer's static
 * state, so most requests expect a user to be logged in or loaded beforehand. The update methods
 * all send the getUserInfo method name, so doit handles their replies in the getUserInfo branch.
 */
package jkbl.healthreview.communication.userinfo.control;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.userinfo.itf.IUserInfo;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.tools.Misc;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.MD5;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientUserInfo implements ICommunicateResultDealer {
	/**
	 * Receiver of all results; may be null, and every callback site checks it so a request can run
	 * with no listener.
	 */
	private IUserInfo displayer;

	public ClientUserInfo(IUserInfo displayerinput) {
		displayer = displayerinput;
		// Base address for the account endpoints; getBalance and registerPhone post to the
		// PHONESERVER addresses instead.
		serverUrl = BaseUrl.SERVER;
	}
	
	/**
	 * Prefers the user already held in memory and falls back to loading the stored one through the
	 * context, cast to UserInfo.
	 */
	public static UserInfo getUser(Context context){
		UserInfo info=(UserInfo) CommunicateWithServer.getCurUser();
		if (info==null) {
			info=(UserInfo) CommunicateWithServer.loadCurUser(context, UserInfo.class);
		}
		return info;
	}
	
	/**
	 * No fallback to stored data, so this can return null when no user has been set in memory, the
	 * case getUser covers.
	 */
	public static UserInfo getCurUser(){
		return (UserInfo) CommunicateWithServer.getCurUser();
	}

	private String serverUrl;
	/**
	 * These values are both sent as "method" and compared in doit to route replies, so two
	 * requests that share a value share a response branch.
	 */
	private String method_getUserInfo = "getUserInfo";
	private String method_getFavoriteNum="getFavoriteNum";
	private String method_getBalance="method_getBalance";

	public void getUserInfo() {
		Map<String, String> paras = new HashMap<String, String>();
		
		paras.put("method", method_getUserInfo);
		// Needs a current user; the login id identifies whose profile the server returns.
		paras.put("username", getCurUser().getLoginUserId());
		CommunicateWithServer.doGetUser(serverUrl
				+ BaseUrl.METHOD_USERINFO, paras, this, true);
	}
	public void getFavoriteNum() {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_getFavoriteNum);
		paras.put("username", CommunicateWithServer.getCurUser().getLoginUserId());
		CommunicateWithServer.doit(serverUrl
				+ BaseUrl.METHOD_USERCOLLECTCOUNT, paras, this, true);
	}
	public void getBalance() {
		// A missing or empty user_id reports -1 at once and sends nothing, because uid, pwd and
		// sign below are all built from it.
		if(getCurUser().getUser_id()==null||getCurUser().getUser_id().equals("")){
			if(displayer!=null){
				displayer.onGetBalance(-1, "黄盖数据未同步", 0.0);
			}
			return;
		}
		// Both maps get the same uid, pwd and sign entries, and only paras1 also carries the
		// "method" key that doit dispatches on.
		Map<String, String> paras = new HashMap<String, String>();
		Map<String, String> paras1 = new HashMap<String, String>();
		paras.put("uid", getCurUser().getUser_id());
		// The stored reg_pwd goes through Misc.cryptDataByPwd and then MD5, so the plain password
		// is never put in the map.
		paras.put("pwd", MD5.md5(Misc.cryptDataByPwd(getCurUser().getReg_pwd())));
		// The sign is the lowercase MD5 of the user id followed by a fixed suffix, which ties the
		// request to that uid.
		paras.put("sign", MD5.md5(getCurUser().getUser_id()+"SIGN_SECRET_PLACEHOLDER").toLowerCase());

		paras1.put("uid", getCurUser().getUser_id());
		paras1.put("pwd", MD5.md5(Misc.cryptDataByPwd(getCurUser().getReg_pwd())));
		paras1.put("sign", MD5.md5(getCurUser().getUser_id()+"SIGN_SECRET_PLACEHOLDER").toLowerCase());
		paras1.put("method", method_getBalance);
		
		CommunicateWithServer.doPublicNoMethod(BaseUrl.PHONESERVER8899
				+ BaseUrl.METHOD_PHONEBALANCE, paras, paras1, this, true);
	}

	private String method_register = "register";
	public void register(String account, String pwd) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_register);
		paras.put("username", "" + account);
		paras.put("password", "" + pwd);

		CommunicateWithServer.doRegister(serverUrl + BaseUrl.METHOD_USERREGISTER, paras,
				this, true);
	}
	
	private String method_register_phone = "registerPhone";
	public void registerPhone(String account, String pwd) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_register_phone);
		paras.put("phone", "" + account);
		paras.put("pwd", "" + pwd);
		// The agent id is always sent as "1".
		paras.put("agentid", "1");
		// The key is the lowercase MD5 of the phone number with the same fixed suffix used for the
		// balance sign.
		paras.put("key", MD5.md5(account+"SIGN_SECRET_PLACEHOLDER").toLowerCase());
		
		CommunicateWithServer.doPublic(BaseUrl.PHONESERVER + BaseUrl.METHOD_PHONEREGISTER, paras,
				this, true);
	}
	
	private String method_login_phone_4reg = "loginPhone4Register";
	private String method_login = "login";
	private String method_login_phone = "loginPhone";
	
	public void login(String account, String pwd) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_login);
		paras.put("username", account);
		paras.put("password", pwd);
		
		CommunicateWithServer.doLogin(serverUrl + BaseUrl.METHOD_USERLOGIN, paras, this, true);
	}
	
	private String method_updateName = "updateName";
	/**
	 * Sends the given value as the account's user_id together with the login id and the encrypted
	 * password. The reply comes back in the getUserInfo branch.
	 */
	public void updateHuanggai(String huanggai) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_getUserInfo);
		paras.put("username", getCurUser().getLoginUserId());
		paras.put("reg_pwd",Misc.cryptDataByPwd(getCurUser().getPassword()));
		paras.put("user_id", huanggai);
		CommunicateWithServer.doGetUser(serverUrl
				+ BaseUrl.METHOD_USERUPDATE, paras, this, true);
	}
	/**
	 * This and the other update methods send one changed field plus the login id, and each uses
	 * the getUserInfo method name.
	 */
	public void updateName(String name) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_getUserInfo);
		paras.put("username", getCurUser().getLoginUserId());
		paras.put("name", name);
		CommunicateWithServer.doit(serverUrl
				+ BaseUrl.METHOD_USERUPDATE, paras, this, true);
	}
	public void updatePhone(String phone) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_getUserInfo);
		paras.put("username", getCurUser().getLoginUserId());
		paras.put("phone", phone);
		CommunicateWithServer.doit(serverUrl
				+ BaseUrl.METHOD_USERUPDATE, paras, this, true);
	}
	public void updateSex(String sex) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_getUserInfo);
		paras.put("username", getCurUser().getLoginUserId());
		paras.put("sex", sex);
		CommunicateWithServer.doit(serverUrl
				+ BaseUrl.METHOD_USERUPDATE, paras, this, true);
	}
	public void updateBirthday(Long birthday) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_getUserInfo);
		paras.put("username", getCurUser().getLoginUserId());
		// A null birthday is sent as the text "null", since string concatenation converts it.
		paras.put("birthday", ""+birthday);
		CommunicateWithServer.doit(serverUrl
				+ BaseUrl.METHOD_USERUPDATE, paras, this, true);
	}
	
	public void updateEmail(String email) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_getUserInfo);
		paras.put("username", getCurUser().getLoginUserId());
		paras.put("email", email);
		CommunicateWithServer.doit(serverUrl
				+ BaseUrl.METHOD_USERUPDATE, paras, this, true);
	}

	public void updateAddress(String addr) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("method", method_getUserInfo);
		paras.put("username", getCurUser().getLoginUserId());
		paras.put("address", addr);
		CommunicateWithServer.doit(serverUrl
				+ BaseUrl.METHOD_USERUPDATE, paras, this, true);
	}

	@Override
	public void doit(TopsJSonObject response) {
		// Every reply is logged before dispatch.
		SDKLog.debug(response.toString());
		if (method_getUserInfo.equals(response.getHttpCmdParameters().get(
				"method"))) {
			// An errorCode of "0" means the call itself succeeded, and only then is the result
			// body parsed into a UserInfo.
			if ("0".equals(response.getErrorCode())) {
				TopsJSonObject j = new TopsJSonObject(response.getResult());
				UserInfo info = UserInfo.fromJson(j);
				if (displayer != null) {
					displayer.onGetInfo(0, "", info);
				}
			} else {
				if (displayer != null) {
					displayer.onGetInfo(-1, response.getMsg(), null);
				}
			}
		}else if (method_register_phone.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {
				TopsJSonObject j = new TopsJSonObject(response.getResult());
				// A missing err_code reads as -1, which matches none of 0, 1 or 2 and ends in the
				// generic failure (-1).
				if(j.getTopsInt("err_code", -1)==0){
					if (displayer != null) {
						displayer.onRegisterPhone(0, "", j.getTopsInt("uid", 0));
					}
				}else if(j.getTopsInt("err_code", -1)==1){
					if (displayer != null) {
						displayer.onRegisterPhone(1, "验证错误", 0);
					}
				}else if(j.getTopsInt("err_code", -1)==2){
					if (displayer != null) {
						displayer.onRegisterPhone(2, "用户已存在", 0);
					}
				}else{
					if (displayer != null) {
						displayer.onRegisterPhone(-1, "注册失败", 0);
					}
				}
			} else {
				if (displayer != null) {
					displayer.onRegisterPhone(-1, response.getMsg(), 0);
				}
			}
		} else if (method_register.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {
				TopsJSonObject j = new TopsJSonObject(response.getResult());
				UserInfo info = UserInfo.fromJson(j);
				if (displayer != null) {
					displayer.onRegister(0, "", info);
				}
			} else {
				if (displayer != null) {
					displayer.onRegister(-1, response.getMsg(), null);
				}
			}
		} else if (method_login.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {
				TopsJSonObject j = new TopsJSonObject(response.getResult());
				UserInfo info = UserInfo.fromJson(j);
				if (displayer != null) {
					displayer.onLogin(0, "", info);
				}
			} else {
				if (displayer != null){
					// Error code "S03" is reported as -1 and every other failure as -2, so the
					// listener can tell them apart.
					if("S03".equals(response.getErrorCode()))
						displayer.onLogin(-1, response.getMsg(), null);
					else
						displayer.onLogin(-2, response.getMsg(), null);
				}
			}
		}else if (method_getFavoriteNum.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {
				// The count is read from the "raw" field of the reply itself, not from the parsed
				// result body, and defaults to 0.
				int num = response.getTopsInt("raw", 0);
				if (displayer != null) {
					displayer.onGetFavoriteNum(0, "", num);
				}
			} else {
				if (displayer != null) {
					displayer.onGetFavoriteNum(-1, response.getMsg(), 0);
				}
			}
		}else if (method_getBalance.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {
				TopsJSonObject j = new TopsJSonObject(response.getResult());
				// Negative server result codes become positive status codes for the listener; for
				// example a result of "-9" calls onGetBalance(9, …, 0.0). Only "0" passes on the
				// balance.
				if("0".equals(j.getTopsString("result"))){
					if (displayer != null) {
						displayer.onGetBalance(0, "", j.getTopsDouble("balance",0.0));
					}
				}else if("-1".equals(j.getTopsString("result"))){
					if (displayer != null) {
						displayer.onGetBalance(1, "数据查询失败", 0.0);
					}
				}else if("-2".equals(j.getTopsString("result"))){
					if (displayer != null) {
						displayer.onGetBalance(2, "参数错误", 0.0);
					}
				}else if("-6".equals(j.getTopsString("result"))){
					if (displayer != null) {
						displayer.onGetBalance(6, "Sign错误", 0.0);
					}
				}else if("-8".equals(j.getTopsString("result"))){
					if (displayer != null) {
						displayer.onGetBalance(8, "账户过有效期", 0.0);
					}
				}else if("-9".equals(j.getTopsString("result"))){
					if (displayer != null) {
						displayer.onGetBalance(9, "账户余额不足", 0.0);
					}
				}else if("-11".equals(j.getTopsString("result"))){
					if (displayer != null) {
						displayer.onGetBalance(11, "后台程序错误", 0.0);
					}
				}else if("-10".equals(j.getTopsString("result"))){
					if (displayer != null) {
						displayer.onGetBalance(10, "账户已被冻结", 0.0);
					}
				}else{
					if (displayer != null) {
						displayer.onGetBalance(11, "后台程序错误", 0.0);
					}
				}
			} else {
				// Call-level failures use -1, the same code as the missing-user_id check in
				// getBalance.
				if (displayer != null) {
					displayer.onGetBalance(-1, response.getMsg(), 0.0);
				}
			}
		}
	}
}
