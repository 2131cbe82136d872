/*
 * Loads category entries for a fixed category key, then the content list of a category the caller
 * picks, and hands each to an IDzzzPage. Both requests register this object as the result dealer.
 * doit routes each reply by its echoed "method" parameter and converts rows into CategoryA or
 * ContentA lists. Error code "0" gives status 0 and the list; any other code gives status -1, the
 * server message and null.
 */
package jkbl.healthreview.communication.dzzzpage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientDzzzPage implements ICommunicateResultDealer {

	private IDzzzPage displayer;
	private String serverUrl;

	// 需要方法定义
	private String method_getYears = "getYears";// 获取杂志期数
	/**
	 * The two names are sent as "method" and compared with the echoed value in doit; a reply whose
	 * name matches neither triggers no callback.
	 */
	private String method_getMagazines = "getMagazines";// 获取每一期杂志

	public ClientDzzzPage(IDzzzPage displayer) {
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}

	/***** 功能一对应的方法 ******/
	public void getYears() {// 入参 -> 无
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_getYears);
		// The category key is fixed here, whereas getMagazines takes it from its argument.
		params.put("catid", "4");

		String url = serverUrl + BaseUrl.METHOD_CATEGORY;
		CommunicateWithServer.doit(url, params, this, false);
	}

	/***** 功能二对应的方法 ******/
	public void getMagazines(int cid) { // 入参 -> 期刊年份ID

		Map<String, String> params = new HashMap<String, String>();

		params.put("method", method_getMagazines);
		// The caller's id is sent as decimal text under the same "catid" key, e.g. 2016 becomes
		// "2016".
		params.put("catid", cid + "");
		String url = serverUrl + BaseUrl.METHOD_CONTENTLIST;
		CommunicateWithServer.doit(url, params, this, false);
	}

	@Override
	public void doit(TopsJSonObject commuResultJson) {
		SDKLog.debug(commuResultJson.toString());
		// Branch selection uses the echoed request parameters, not the endpoint.
		if (this.method_getYears.equals(commuResultJson.getHttpCmdParameters()
				.get("method"))) {
			if ("0".equals(commuResultJson.getErrorCode())) {
				// 处理查询结果，返回object ，调用界面实现
				List<TopsJSonObject> resultList = commuResultJson
						.getResultSetObject();
				List<CategoryA> categoryList = new ArrayList<CategoryA>();
				// Each row is converted separately; rows that throw or convert to null are
				// skipped, so the list may hold fewer categories than rows.
				for (TopsJSonObject json : resultList) {
					CategoryA category;
					try {
						category = CategoryA.fromJson(json);
						if (category != null) {
							categoryList.add(category);
						}
					} catch (Exception e) {
					}
				}
				// Success always passes a list, empty when no rows came back.
				if (displayer != null) {
					displayer.onGetYear(0, "", categoryList);
				}
			} else {
				if (displayer != null) {
					displayer.onGetYear(-1, commuResultJson.getMsg(), null);
				}
			}
		} else if (this.method_getMagazines.equals(commuResultJson
				.getHttpCmdParameters().get("method"))) {

			if ("0".equals(commuResultJson.getErrorCode())) {
				// 处理查询结果，返回object ，调用界面实现
				List<TopsJSonObject> resultList = commuResultJson
						.getResultSetObject();
				List<ContentA> contentList = new ArrayList<ContentA>();
				// Same per-row rule as above: failed or null conversions are left out rather than
				// failing the whole reply.
				for (TopsJSonObject json : resultList) {
					ContentA content;
					try {
						content = ContentA.fromJson(json);
						if (content != null) {
							contentList.add(content);
						}
					} catch (Exception e) {
					}
				}
				// The content list may be empty on success; null is passed only in the failure
				// branch below.
				if (displayer != null) {
					displayer.onGetMagazine(0, "", contentList);
				}
			} else {
				if (displayer != null) {
					displayer.onGetMagazine(-1, commuResultJson.getMsg(), null);
				}
			}
		}
	}

}
