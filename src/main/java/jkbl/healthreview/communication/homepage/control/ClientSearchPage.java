/*
 * Sends a keyword search to the server and delivers the parsed content list to an ISearchPage
 * listener. search tags its request with the "method" value that doit later matches in the echoed
 * response parameters. Error code "0" gives code 0 and the list; anything else gives -1, the
 * server message and null.
 */
package jkbl.healthreview.communication.homepage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.homepage.itf.ISearchPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientSearchPage implements ICommunicateResultDealer {

	private ISearchPage displayer;

	public ClientSearchPage(ISearchPage displayer) {
		this.displayer = displayer;
		this.serverUrl = BaseUrl.SERVER;
	}

	private String serverUrl;

	private String method_search = "search";

	public void search(String keyword) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_search);
		// The keyword is passed as given, without trimming or a null check.
		params.put("keyword", keyword);
		CommunicateWithServer
				.doit(serverUrl + BaseUrl.METHOD_SEARCH, params,
						this, false);
	}

	@Override
	public void doit(TopsJSonObject response) {

		SDKLog.debug(response.toString());

		if (method_search.equals(response.getHttpCmdParameters().get("method"))) {
			if ("0".equals(response.getErrorCode())) {
				List<TopsJSonObject> resultObjs = response.getResultSetObject();
				List<ContentA> contents = new ArrayList<ContentA>();
				// Rows that throw during parsing or parse to null are skipped silently, so an
				// empty list can still mean success.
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
					displayer.onSearch(0, "", contents);
				}
			} else {
				if (displayer != null) {
					displayer.onSearch(-1, response.getMsg(), null);
				}
			}
		}
	}

}
