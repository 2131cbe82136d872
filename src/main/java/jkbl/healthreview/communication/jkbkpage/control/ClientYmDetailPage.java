/*
 * Requests a content item's detail and its comment list, and sends new-comment, delete and reply
 * requests, all through CommunicateWithServer with this object as the result handler. It follows
 * the same pattern as the detail client above, but with its own method names and an IYmDetailPage
 * displayer. The "method" value placed in each request is read back in doit to choose a branch,
 * and only detail and comment-list replies reach the displayer. The reply and new-comment requests
 * read fields from ClientUserInfo.getCurUser directly, so they depend on that call returning a
 * user.
 */
package jkbl.healthreview.communication.jkbkpage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;
import jkbl.healthreview.communication.jkbkpage.itf.IYmDetailPage;
import jkbl.healthreview.communication.userinfo.control.ClientUserInfo;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientYmDetailPage implements ICommunicateResultDealer{
	/**
	 * Each name is both the "method" request parameter and the key doit compares against. They
	 * differ from the disease client's names, which keeps the two handlers' replies apart even on
	 * shared endpoints.
	 */
	private String method_getVaccineDetail = "getVaccineDetail";
	private String method_getVaccineCommentList = "getVaccineCommentList";
	private String method_delVaccineComment = "delVaccineComment";
	private String method_replyVaccineComment = "replyVaccineComment";
	private String method_newVaccineComment = "newVaccineComment";
	private IYmDetailPage displayer = null;
	private String serverUrl = null;
	public ClientYmDetailPage(IYmDetailPage displayer){
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}
	//获取当前疫苗的详细信息
	public void getVaccineDetail(int id){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getVaccineDetail);
		// This uses the same METHOD_CONTENTDETAIL endpoint as the disease detail request; only the
		// method name differs.
		params.put("cid", id+"");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_CONTENTDETAIL, params, this, true);
	}
	//获取当前疫苗的评论信息
	public void getVaccineCommentList(int id){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getVaccineCommentList);
		params.put("cid", id+"");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFOLIST, params, this, false);
	}
	//删除评论
	public void delVaccineComment(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_delVaccineComment);
		params.put("cid", "xxx");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFODEL, params, this, true);
	}
	//回复评论
	public void replyVaccineComment(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_replyVaccineComment);
		params.put("cid", "xxx");
		UserInfo userInfo = ClientUserInfo.getCurUser();
		params.put("username",userInfo.getUsername());
		params.put("phone",userInfo.getPhone());
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFOREPLY, params, this, true);
	}
	//提交一条新评论
	public void newVaccineComment(int cid, String content){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_newVaccineComment);
		params.put("cid", cid+"");
		// The content is put into the map exactly as given. HashMap accepts null, so a null
		// content is stored as a null value.
		params.put("content", content);
		UserInfo userInfo = ClientUserInfo.getCurUser();
		params.put("username",userInfo.getUsername());
		params.put("phone",userInfo.getPhone());
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFONEW, params, this, false);
	}
	@Override
	public void doit(TopsJSonObject response) {
		SDKLog.debug(response.toString());
		// Dispatch compares the response's echoed "method" value with the fields. Replies to new,
		// delete and reply requests match neither field and are only logged.
		if(method_getVaccineDetail.equals(response.getHttpCmdParameters().get("method"))){
			// Success is the string "0". Anything else yields -1, the server message and null.
			if ("0".equals(response.getErrorCode())){
				// The raw result is wrapped in a TopsJSonObject so that DetailA.fromJson can read
				// it.
				TopsJSonObject resultObject = new TopsJSonObject(response.getResult());
				DetailA detail = DetailA.fromJson(resultObject);
				if(displayer!=null) displayer.onGetVaccineDetail(0,"",detail);
			} else{
				if(displayer!=null) displayer.onGetVaccineDetail(-1,response.getMsg(),null);
			}
		}else if(method_getVaccineCommentList.equals(response.getHttpCmdParameters().get("method"))){
			if ("0".equals(response.getErrorCode())){
				List<TopsJSonObject> rawList = response.getResultSetObject();
				List<MessageA> results = new ArrayList<MessageA>();
				// Rows are parsed one by one. A row that throws or gives null is skipped without
				// affecting the others.
				for(TopsJSonObject topsJSonObject: rawList){
					try{
						MessageA item = MessageA.fromJson(topsJSonObject);
						if(item!=null) results.add(item);
					}catch(Exception e){
						
					}
				};
				if(displayer!=null) displayer.onGetCommentList(0,"",results);
			} else{
				if(displayer!=null) displayer.onGetCommentList(-1,response.getMsg(),null);
			}
		}
	}
}
