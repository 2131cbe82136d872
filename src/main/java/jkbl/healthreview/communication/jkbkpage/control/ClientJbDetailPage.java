/*
 * Builds parameter maps for content-detail and comment requests and sends each one through
 * CommunicateWithServer, with this object as the result handler. It then turns the replies into
 * callbacks on the IJbDetailPage displayer. Every request puts a "method" entry into its
 * parameters. doit reads that entry back from the response and uses it to pick a branch, so a
 * reply is handled only if its method name equals one of the fields. Only detail and comment-list
 * replies are routed to the displayer. With a null displayer, replies are still parsed and logged
 * but nothing is delivered.
 */
package jkbl.healthreview.communication.jkbkpage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;
import jkbl.healthreview.communication.jkbkpage.itf.IJbDetailPage;
import jkbl.healthreview.communication.userinfo.control.ClientUserInfo;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientJbDetailPage implements ICommunicateResultDealer{
	/**
	 * Each value is sent as the "method" parameter and later matched in doit, so changing one
	 * changes both what the server is asked for and which branch handles the reply.
	 */
	private String method_getDiseaseDetail = "getDiseaseDetail";
	private String method_getDiseaseCommentList = "getDiseaseCommentList";
	private String method_delDiseaseComment = "delDiseaseComment";
	private String method_replyDiseaseComment = "replyDiseaseComment";
	private String method_newDiseaseComment = "newDiseaseComment";
	private IJbDetailPage displayer = null;
	private String serverUrl = null;
	/**
	 * The displayer may be null, because doit checks it before every callback. Each request
	 * appends its own BaseUrl endpoint constant to this server base.
	 */
	public ClientJbDetailPage(IJbDetailPage displayer){
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}
	//获取当前疾病的详细信息
	public void getDiseaseDetail(int id){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getDiseaseDetail);
		// The int id is sent as its decimal string; for example, 42 becomes "42".
		params.put("cid", id+"");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_CONTENTDETAIL, params, this, true);
	}
	//获取当前疾病的评论信息
	public void getDiseaseCommentList(int id){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getDiseaseCommentList);
		params.put("cid", id+"");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFOLIST, params, this, false);
	}
	//删除评论
	public void delDiseaseComment(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_delDiseaseComment);
		params.put("cid", "xxx");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFODEL, params, this, true);
	}
	//回复评论
	public void replyDiseaseComment(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_replyDiseaseComment);
		params.put("cid", "xxx");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFOREPLY, params, this, true);
	}
	//提交一条新评论
	public void newDiseaseComment(int cid,String content){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_newDiseaseComment);
		params.put("cid", cid+"");
		params.put("content", content);
		// The current user's name and phone go into the same request as the comment content, and
		// both are read directly from the object getCurUser returns.
		UserInfo userInfo = ClientUserInfo.getCurUser();
		params.put("username",userInfo.getUsername());
		params.put("phone",userInfo.getPhone());
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFONEW, params, this, false);
	}
	
	@Override
	public void doit(TopsJSonObject response) {
		SDKLog.debug(response.toString());
		// The branch is chosen by the "method" value in the response's command parameters. A reply
		// whose method matches neither field gets only the debug log.
		if(method_getDiseaseDetail.equals(response.getHttpCmdParameters().get("method"))){
			// The error code is compared with the string "0". Any other value, including null, is
			// reported as -1 with the server message and null data.
			if ("0".equals(response.getErrorCode())){
				// The result payload is wrapped in a new TopsJSonObject before DetailA.fromJson
				// parses it.
				TopsJSonObject resultObject = new TopsJSonObject(response.getResult());
				DetailA detail = DetailA.fromJson(resultObject);
				if(displayer != null)	displayer.onGetDetail(0,"",detail);
			} else{
				if(displayer != null) displayer.onGetDetail(-1,response.getMsg(),null);
			}
		}else if(method_getDiseaseCommentList.equals(response.getHttpCmdParameters().get("method"))){
			if ("0".equals(response.getErrorCode())){
				// Each row is converted on its own. A row for which fromJson returns null or
				// throws is left out and the rest are kept, so the list passed on can be shorter
				// than the raw set, or empty.
				List<TopsJSonObject> rawList = response.getResultSetObject();
				List<MessageA> results = new ArrayList<MessageA>();
				for(TopsJSonObject topsJSonObject: rawList){
					try{
						MessageA item = MessageA.fromJson(topsJSonObject);
						if(item!=null) results.add(item);
					}catch(Exception e){
						
					}
				};
				if(displayer != null) displayer.onGetCommentList(0,"",results);
			} else{
				if(displayer != null)	displayer.onGetCommentList(-1,response.getMsg(),null);
			}
		}
	}
}
