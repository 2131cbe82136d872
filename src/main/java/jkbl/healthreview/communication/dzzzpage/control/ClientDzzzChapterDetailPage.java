/*
 * Sends detail and favorite requests for one item id to the server and routes each asynchronous
 * reply back to an IDzzzChapterDetailPage. Each request method builds a parameter map whose
 * "method" entry names the operation, appends an endpoint constant from BaseUrl to serverUrl, and
 * passes this object as the result dealer. When a reply arrives, doit reads the "method" parameter
 * echoed back with it to choose a branch. It treats error code "0" as success and otherwise
 * forwards the server message with status -1. The displayer is notified only when it is non-null.
 */
package jkbl.healthreview.communication.dzzzpage.control;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzChapterDetailPage;
import jkbl.healthreview.communication.userinfo.model.Favorite;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientDzzzChapterDetailPage implements ICommunicateResultDealer{

	/**
	 * Receiver of every result callback; when null, successful replies are still parsed but nobody
	 * is notified.
	 */
	private IDzzzChapterDetailPage displayer;
	private String serverUrl;
	
	//需要方法定义
	private String method_getDetail = "getDetail";//获取详细
	private String method_getCollectState = "getCollectState";//获取收藏状态
	private String method_addCollect = "addCollect";//增加一个收藏
	private String method_removeCollect = "removeCollect";//取消收藏
	
	public ClientDzzzChapterDetailPage(IDzzzChapterDetailPage displayer) {
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}
	
	/***** 功能一对应的方法 ******/
	public void getDetail(int id) {//入参 -> 杂志ID
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_getDetail);
		// The int id is sent as its decimal text, e.g. 57 becomes "57".
		params.put("cid", id + "");
		
		String url = serverUrl + BaseUrl.METHOD_CONTENTDETAIL;
		CommunicateWithServer.doit(url, params, this, true);
	}
	
	/***** 功能二对应的方法 ******/
	public void getCollectState(int id){//入参 -> 杂志ID
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_getCollectState);
		// The current user's result is dereferenced directly, so if getCurUser returns null this
		// line throws NullPointerException before any request is sent.
		params.put("username", CommunicateWithServer.getCurUser().getLoginUserId());//登录时需要的用户id 
		params.put("cid", id + "");
		
		String url = serverUrl + BaseUrl.METHOD_USERCOLLECTSTATE;
		CommunicateWithServer.doit(url, params, this, true);
	}
	
	/***** 功能三对应的方法 ******/
	public void addCollect(int id){ // -> 杂志ID
Map<String, String> params = new HashMap<String, String>();
		
		params.put("method", method_addCollect);
		
		params.put("username", CommunicateWithServer.getCurUser().getLoginUserId());//登录时需要的用户id
		params.put("cid", id + "");
		
		String url = serverUrl + BaseUrl.METHOD_USERCOLLECTADD;
		CommunicateWithServer.doit(url, params, this, true);
	}
	
	/***** 功能四对应的方法 ******/
	public void removeCollect(int id){//入参 -> 杂志ID
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("method", method_removeCollect);
		
		params.put("username", CommunicateWithServer.getCurUser().getLoginUserId());//登录时需要的用户id
		params.put("cid", id + "");
		
		String url = serverUrl + BaseUrl.METHOD_USERCOLLECTDEL;
		CommunicateWithServer.doit(url, params, this, true);
	}

	@Override
	public void doit(TopsJSonObject commuResultJson) {
		SDKLog.debug(commuResultJson.toString());
		// The branch is chosen by the "method" parameter the response carries back from its
		// request, not by the URL, so two requests with the same name would land in the same
		// branch.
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
		else if(this.method_getCollectState.equals(commuResultJson.getHttpCmdParameters().get("method"))){
			
			if("0".equals(commuResultJson.getErrorCode())){
				//处理查询结果，返回object ，调用界面实现
				int rtnNum = commuResultJson.getTopsInt("raw", 0);
				if(displayer != null){
					displayer.onGetCollectState(0, "", rtnNum != 0);
				}
			}else{
				if(displayer != null){
					displayer.onGetCollectState(-1, commuResultJson.getMsg(), false);
				}
			}
		}
		else if(this.method_addCollect.equals(commuResultJson.getHttpCmdParameters().get("method"))){
			if("0".equals(commuResultJson.getErrorCode())){
				//处理查询结果，返回object ，调用界面实现
				TopsJSonObject result = new TopsJSonObject(commuResultJson.getResult());
				// On success the result payload is wrapped and converted to a Favorite for the
				// displayer; the failure branch passes null instead.
				Favorite page = Favorite.fromJson(result);
				if(displayer != null){
					displayer.onAddCollect(0, "", page);
				}
			}else{
				if(displayer != null){
					displayer.onAddCollect(-1, commuResultJson.getMsg(), null);
				}
			}
		}
		else if(this.method_removeCollect.equals(commuResultJson.getHttpCmdParameters().get("method"))){
			// Removal has no payload to parse, so success is reported as true and failure as false
			// with the server message.
			if("0".equals(commuResultJson.getErrorCode())){
				if(displayer != null){
					displayer.onRemoveCollect(0, "", true);
				}
			}else{
				if(displayer != null){
					displayer.onRemoveCollect(-1, commuResultJson.getMsg(), false);
				}
			}
		}
	}

}
