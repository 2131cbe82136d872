/*
 * Loads one content item's detail and reads, adds or removes the current user's favorite for it,
 * reporting each outcome to an INewsPage listener. Every request method puts its own "method" tag
 * and the content id as "cid" into the parameter map, and doit uses the tag echoed in the response
 * parameters to choose the branch and the listener callback. A response error code of "0" yields
 * code 0 with an empty message; anything else yields -1 with the server message and a null or
 * false payload.
 */
package jkbl.healthreview.communication.homepage.control;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.homepage.itf.INewsPage;
import jkbl.healthreview.communication.userinfo.model.Favorite;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientNewsPage implements ICommunicateResultDealer {

	private INewsPage displayer;

	/**
	 * Field initializers below still run before this body, so their order in the file does not
	 * matter.
	 */
	public ClientNewsPage(INewsPage displayer) {
		this.displayer = displayer;
		this.serverUrl = BaseUrl.SERVER;
	}

	private String serverUrl;

	private String method_getDetail = "getDetail";

	public void getDetail(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_getDetail);
		// The id is sent as decimal text, for example 42 becomes "42".
		params.put("cid", "" + id);
		CommunicateWithServer.doit(
				serverUrl + BaseUrl.METHOD_CONTENTDETAIL,
				params, this, true);

	}
	private String method_getCollectState = "getCollectState";
	public void getCollectState(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_getCollectState);
		// The user is read from CommunicateWithServer's current user at call time, not at
		// construction, so a later login change is picked up.
		params.put("username", CommunicateWithServer.getCurUser().getLoginUserId());
		params.put("cid", "" + id);
		CommunicateWithServer.doit(
				serverUrl + BaseUrl.METHOD_USERCOLLECTSTATE,
				params, this, true);

	}
	private String method_addCollect = "addCollect";
	public void addCollect(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_addCollect);
		params.put("username", CommunicateWithServer.getCurUser().getLoginUserId());
		params.put("cid", "" + id);
		CommunicateWithServer.doit(
				serverUrl + BaseUrl.METHOD_USERCOLLECTADD,
				params, this, true);

	}
	private String method_removeCollect = "removeCollect";
	public void removeCollect(int id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_removeCollect);
		params.put("username", CommunicateWithServer.getCurUser().getLoginUserId());
		params.put("cid", "" + id);
		CommunicateWithServer.doit(
				serverUrl + BaseUrl.METHOD_USERCOLLECTDEL,
				params, this, true);

	}

	@Override
	public void doit(TopsJSonObject response) {

		SDKLog.debug(response.toString());

		if (method_getDetail.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {

				TopsJSonObject resultObj = new TopsJSonObject(
						response.getResult());
				DetailA detail = DetailA.fromJson(resultObj);
				if (displayer != null) {
					displayer.onGetDetail(0, "", detail);
				}
			} else {
				if (displayer != null) {
					displayer.onGetDetail(-1, response.getMsg(), null);
				}
			}

		}else if (method_getCollectState.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {
				// A missing "raw" value counts as 0; any non-zero value means collected, so 1
				// gives true and 0 gives false.
				int result=response.getTopsInt("raw", 0);
				if (displayer != null) {
					displayer.onGetCollectState(0, "", result != 0);
				}
			} else {
				if (displayer != null) {
					// Failure also reports false, so callers must check the code before treating
					// the item as not collected.
					displayer.onGetCollectState(-1, response.getMsg(), false);
				}
			}

		}else if (method_addCollect.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {

				TopsJSonObject resultObj = new TopsJSonObject(
						response.getResult());
				Favorite favorite = Favorite.fromJson(resultObj);
				if (displayer != null) {
					displayer.onAddCollect(0, "", favorite);
				}
			} else {
				if (displayer != null) {
					displayer.onAddCollect(-1, response.getMsg(), null);
				}
			}

		}else if (method_removeCollect.equals(response.getHttpCmdParameters().get(
				"method"))) {
			// Removal carries no payload; only the code and message reach the listener.
			if ("0".equals(response.getErrorCode())) {
				if (displayer != null) {
					displayer.onRemoveCollect(0, "");
				}
			} else {
				if (displayer != null) {
					displayer.onRemoveCollect(-1, response.getMsg());
				}
			}

		}
	}
}
