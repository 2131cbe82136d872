/*
 * Requests a cooperation item's detail and its comment list, and builds comment delete, reply and
 * create requests, each posted to the server with this object as the result dealer. The request's
 * "method" name is echoed in the server response and drives dispatch in doit. Error code "0" leads
 * to parsing into DetailA or a list of MessageA. Any other code sends status -1, the server
 * message and null data to the IDzzzCooperationPage. Listeners are called only when the displayer
 * is non-null.
 */
package jkbl.healthreview.communication.dzzzpage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;
import jkbl.healthreview.communication.dzzzpage.itf.IDzzzCooperationPage;
import jkbl.healthreview.communication.userinfo.control.ClientUserInfo;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientDzzzCooperationPage implements ICommunicateResultDealer{

	/**
	 * Receiver of parsed results; may be null, in which case replies are parsed and then dropped.
	 */
	private IDzzzCooperationPage displayer;
	private String serverUrl;
	
	//需要方法定义
	private String method_getDetail = "getDetail";//获取详细
	private String method_getCommentList = "getCommentList";//获取评论列表
	private String method_delComment = "delComment";//删除评论
	private String method_replyComment = "replyComment";//回复评论
	private String method_newComment = "newComment";//新建评论
	
	public ClientDzzzCooperationPage(IDzzzCooperationPage displayer) {
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}
	
	/***** 功能一对应的方法 ******/
	public void getDetail(int id) {//入参 -> 合作ID
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("method", method_getDetail);
		// The id is sent as decimal text, e.g. 12 becomes "12".
		params.put("cid", id + "");
		
		String url = serverUrl + BaseUrl.METHOD_CONTENTDETAIL;
		CommunicateWithServer.doit(url, params, this, true);
	}
	
	/***** 功能二对应的方法 ******/
	public void getCommentList(int id){ //入参 -> 合作ID
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("method", method_getCommentList);
		params.put("cid", id + "");
		String url = serverUrl + BaseUrl.METHOD_COMMENTINFOLIST;
		CommunicateWithServer.doit(url, params, this, false);
	}
	
	/***** 功能三对应的方法 ******/
	public void delComment(){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method_delComment);
		params.put("cid", "xxx");
		
		String url = serverUrl + BaseUrl.METHOD_COMMENTINFODEL;
		CommunicateWithServer.doit(url, params, this, true);
	}
	
	/***** 功能四对应的方法 ******/
	public void replyComment(){
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("method", method_replyComment);
		
		params.put("cid", "xxx");
		
		String url = serverUrl + BaseUrl.METHOD_COMMENTINFOREPLY;
		CommunicateWithServer.doit(url, params, this, true);
	}
	
	/***** 功能五对应的方法 ******/
	public void newComment(int id, String content){//入参 -> 杂志ID
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("method", method_newComment);
		
		params.put("cid", id + "");
		params.put("content", content);
		
		// The user is dereferenced at once, so a null current user throws NullPointerException
		// before the request is sent.
		UserInfo user = ClientUserInfo.getCurUser();
		params.put("username", user.getUsername());//登录时需要的用户id
		params.put("phone", user.getPhone());//登录时需要的用户id
		
		String url = serverUrl + BaseUrl.METHOD_COMMENTINFONEW;
		CommunicateWithServer.doit(url, params, this, false);
	}

	
	@Override
	public void doit(TopsJSonObject commuResultJson) {
		SDKLog.debug(commuResultJson.toString());
		
		
// The branch is chosen from the echoed request parameters, not from the URL the reply came from.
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
		else if(this.method_getCommentList.equals(commuResultJson.getHttpCmdParameters().get("method"))){
			if("0".equals(commuResultJson.getErrorCode())){
				// Rows are parsed one by one; any row that throws or converts to null is left out,
				// so the list passed on can be shorter than the rows received.
				List<TopsJSonObject> resultList = commuResultJson.getResultSetObject();
				List<MessageA> messageList = new ArrayList<MessageA>();
				for(TopsJSonObject json : resultList){
					MessageA message;
					try {
						message = MessageA.fromJson(json);
						if(message != null){
							messageList.add(message);
						}
					} catch (Exception e) {}
				}
				// Success always supplies a list, possibly empty; null appears only in the failure
				// callback.
				if(displayer != null){
					displayer.onGetCommentList(0, "", messageList);
				}
			}else{
				if(displayer != null){
					displayer.onGetCommentList(-1, commuResultJson.getMsg(), null);
				}
			}
		}
	}

}
