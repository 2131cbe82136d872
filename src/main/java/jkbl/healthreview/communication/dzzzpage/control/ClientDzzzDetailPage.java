/*
 * Requests a magazine issue's detail and its table of contents from the server, with this object
 * as the handler for both replies. doit tells the replies apart by the echoed "method" parameter
 * and treats error code "0" as success. A detail reply becomes a DetailA and a contents reply
 * becomes a list of ContentA; both are passed to the IDzzzDetailPage with status 0. On failure the
 * page gets status -1, the server message and null.
 */
package jkbl.healthreview.communication.dzzzpage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzDetailPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientDzzzDetailPage implements ICommunicateResultDealer{

	private IDzzzDetailPage displayer;
	private String serverUrl;
	
	//需要方法定义
	private String method_getDetail = "getDetail";//获取期刊内容
	/**
	 * Both names are sent as "method" and matched in doit, so they must stay distinct for the two
	 * replies to be told apart.
	 */
	private String method_getIndex = "getIndex";//获取期刊目录
	
	public ClientDzzzDetailPage(IDzzzDetailPage displayer) {
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}
	
	/***** 功能一对应的方法 ******/
	public void getDetail(int id) {//入参 -> 杂志ID
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_getDetail);
		params.put("cid", id + "");
		
		String url = serverUrl + BaseUrl.METHOD_CONTENTDETAIL;
		CommunicateWithServer.doit(url, params, this, true);
	}
	
	/***** 功能二对应的方法 ******/
	public void getIndex(int id){ //入参 -> 杂志ID
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("method", method_getIndex);
		params.put("cid", id + "");
		String url = serverUrl + BaseUrl.METHOD_CONTENTLIST2;
		CommunicateWithServer.doit(url, params, this, false);
	}
	
	
	@Override
	public void doit(TopsJSonObject commuResultJson) {
		SDKLog.debug(commuResultJson.toString());
		
		
// Dispatch relies on the request parameters echoed back with the response.
if(this.method_getDetail.equals(commuResultJson.getHttpCmdParameters().get("method"))){
			
			if("0".equals(commuResultJson.getErrorCode())){
				//处理查询结果，返回object ，调用界面实现
				TopsJSonObject result = new TopsJSonObject(commuResultJson.getResult());
				DetailA page = DetailA.fromJson(result);
				if(displayer != null){
					displayer.onGetDetail(0, "", page);
				}
			}else{
				if(displayer != null){
					displayer.onGetDetail(-1, commuResultJson.getMsg(), null);
				}
			}
		}
		else if(this.method_getIndex.equals(commuResultJson.getHttpCmdParameters().get("method"))){
			if("0".equals(commuResultJson.getErrorCode())){
				// Entries whose conversion throws or returns null are dropped, so 10 rows with two
				// bad ones give 8 contents.
				List<TopsJSonObject> resultList = commuResultJson.getResultSetObject();
				List<ContentA> contentList = new ArrayList<ContentA>();
				for(TopsJSonObject json : resultList){
					ContentA content;
					try {
						content = ContentA.fromJson(json);
						if(content != null){
							contentList.add(content);
						}
					} catch (Exception e) {}
				}
				// An empty result set still yields an empty list on success; null is sent only on
				// failure.
				if(displayer != null){
					displayer.onGetIndex(0, "", contentList);
				}
			}else{
				if(displayer != null){
					displayer.onGetIndex(-1, commuResultJson.getMsg(), null);
				}
			}
		}
	}

}
