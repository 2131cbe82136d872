/*
 * Fetches the header advertisement for the current user and reports it to an ICallingPage.
 * getHead8 sends a signed request with this object as the result dealer, so the reply arrives in
 * doit, which caches the parsed Advertisement and then notifies the page.
 */
package jkbl.healthreview.communication.mainpage.control;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.mainpage.itf.ICallingPage;
import jkbl.healthreview.communication.mainpage.model.Advertisement;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.MD5;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientCalling implements ICommunicateResultDealer {

	/**
	 * Receiver of results; every callback in this class is skipped when it is null.
	 */
	private ICallingPage displayer;
	private String serverUrl;
	/**
	 * Sent as the request's method parameter, and compared in doit against the method echoed with
	 * the response to recognise the reply.
	 */
	private String method_gethead8 = "getHead8";
	private Advertisement advertisement;
	
	

	public ClientCalling(ICallingPage displayer) {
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
	 * Without a current user and a non-empty user id, the page gets code -1 at once and no request
	 * is made.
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

	public Advertisement getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(Advertisement advertisement) {
		this.advertisement = advertisement;
	}




	@Override
	public void doit(TopsJSonObject json) {
		SDKLog.debug(json.toString());
		// A transport error code of "0" means the call went through; err_code in the body then
		// decides: 0 parses data into an Advertisement and stores it, 2 means no advertisement is
		// available. The default of -1 keeps a missing err_code from being taken as success.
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
				}
			} else {
				if (displayer != null) {
					displayer.onGetHead8(-1, json.getMsg(), null);
				}
			}
		}
	}
}
