/*
 * Sends new-message requests to the server and passes the outcome to an IMessagePage. Both
 * newMessage overloads post the same "method" value to BaseUrl.SERVER plus the comment endpoint,
 * registering this object as the result handler. When the reply arrives, doit reads the "method"
 * parameter back from the request and uses it to route the result to the displayer.
 */
package jkbl.healthreview.communication.messagepage.control;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.messagepage.itf.IMessagePage;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientMessagePage implements ICommunicateResultDealer
{
	/**
	 * doit compares the reply's "method" parameter against this value, so requests and reply
	 * routing must use the same string.
	 */
	private String method_newMessage = "newMessage";
	
	private String serverUrl;
	private IMessagePage displayer;
	
	public ClientMessagePage(IMessagePage displayer)
	{
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}
	
	/**
	 * Casts the SDK's current user to UserInfo; the login-based overload relies on this returning
	 * a user.
	 */
	public UserInfo getCurUser()
	{
		return (UserInfo)CommunicateWithServer.getCurUser();
	}
	
	/**
	 * 新增-各项都要填写
	 * @param id类型对应的id
	 * @param name留言人姓名
	 * @param phone留言人电话
	 * @param content留言内容
	 */
	public void newMessage(int id, String name, String phone, String content)
	{
		Map<String,String> params=new HashMap<String,String>();
		params.put("method", method_newMessage);
		params.put("cid", id+"");
		params.put("username", name);
		params.put("phone", phone);
		params.put("content", content);
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFONEW, params,this,true);
	}
	
	/**
	 * 新增-登陆之后
	 * @param id类型对应的id
	 * @param content留言内容
	 */
	public void newMessage(int id, String content)
	{
		Map<String,String> params=new HashMap<String,String>();
		params.put("method", method_newMessage);
		params.put("cid", id+"");
		// Both username and phone are filled with the logged-in user's id, so this overload
		// assumes a current user exists.
		params.put("username", getCurUser().getLoginUserId());
		params.put("phone", getCurUser().getLoginUserId());
		params.put("content", content);
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_COMMENTINFONEW, params,this,true);
	}

	@Override
	public void doit(TopsJSonObject result) 
	{
		SDKLog.debug(result.toString());
		Map<String,String> params = result.getHttpCmdParameters();
		String method = params.get("method");
		
		// Replies carrying any other method are ignored.
		if(method_newMessage.equals(method))
		{
			// Error code "0" reports onNewMessage(0, "") and any other code reports -1 with the
			// server's message; with a null displayer the result is dropped.
			if("0".equals(result.getErrorCode()))
			{
				if(null!=displayer)displayer.onNewMessage(0, "");
			}
			else{
				if(null!=displayer)displayer.onNewMessage(-1, result.getMsg());
			}
		}
	}
}
