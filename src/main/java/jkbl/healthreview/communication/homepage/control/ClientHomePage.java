/*
 * Requests the notice and the news list from the server and hands the parsed results to an
 * IHomePage listener. Each public method builds a parameter map whose "method" entry names the
 * request, and sends it through CommunicateWithServer with this object as the result dealer. doit
 * later reads that entry back from the response to pick the matching branch. An error code of "0"
 * is success and gives the listener code 0; anything else gives code -1 with the server message
 * and a null payload.
 */
package jkbl.healthreview.communication.homepage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.homepage.itf.IHomePage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientHomePage implements ICommunicateResultDealer {

	private IHomePage displayer;

	public ClientHomePage(IHomePage displayer) {
		this.displayer = displayer;
		this.serverUrl = BaseUrl.SERVER;
	}

	private String serverUrl;

	/**
	 * Doubles as the request tag and the dispatch key in doit, so both stay in step if it is
	 * changed.
	 */
	private String method_getNews = "getNews";

	public void getNews() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_getNews);
		params.put("catid", "1");
		CommunicateWithServer
				.doit(serverUrl + BaseUrl.METHOD_CONTENTLIST, params,
						this, false);
	}

	private String method_getNotice = "getNotice";

	public void getNotice() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_getNotice);
		params.put("cid", "1");
		CommunicateWithServer.doit(
				serverUrl + BaseUrl.METHOD_CONTENTDETAIL,
				params, this, true);
	}

	@Override
	public void doit(TopsJSonObject response) {
		SDKLog.debug(response.toString());
		if (method_getNotice.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {
				TopsJSonObject resultObj = new TopsJSonObject(
						response.getResult());
				ContentA notice = ContentA.fromJson(resultObj);
				if (displayer != null) {
					displayer.onGetNotice(0, "", notice);
				}
			} else {
				if (displayer != null) {
					displayer.onGetNotice(-1, response.getMsg(), null);
				}
			}

		} else if (method_getNews.equals(response.getHttpCmdParameters().get(
				"method"))) {
			if ("0".equals(response.getErrorCode())) {
				// Entries that throw or parse to null are dropped, so the list can be shorter than
				// the result set: five rows with one bad row give four items.
				List<TopsJSonObject> resultObjs = response.getResultSetObject();
				List<ContentA> contents = new ArrayList<ContentA>();
				for (TopsJSonObject topsJSonObject : resultObjs) {
					try {
						ContentA content = ContentA.fromJson(topsJSonObject);
						if (content != null) {
							contents.add(content);
						}
					} catch (Exception e) {
					}
				}
				if (displayer != null) {
					displayer.onGetNews(0, "", contents);
				}
			} else {
				if (displayer != null) {
					displayer.onGetNews(-1, response.getMsg(), null);
				}
			}
		}
	}

}
