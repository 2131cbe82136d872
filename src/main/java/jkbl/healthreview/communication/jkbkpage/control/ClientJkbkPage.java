/*
 * Sends a single search request with a fixed cid of "1" and reports only success or failure to an
 * IJkbkPage displayer. doit routes the reply by its "method" parameter and always passes null as
 * the data, so no result content reaches the displayer.
 */
package jkbl.healthreview.communication.jkbkpage.control;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.jkbkpage.itf.IJkbkPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientJkbkPage implements ICommunicateResultDealer{
	private String method_search = "search";
	private IJkbkPage displayer = null;
	private String serverUrl = null;
	public ClientJkbkPage(IJkbkPage displayer){
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}
	//进行搜索 结果暂不回传
	public void search(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_search);
		// The cid is constant, so every call sends identical parameters.
		params.put("cid", "1");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_SEARCH, params, this, true);
	}
	@Override
	public void doit(TopsJSonObject response) {
		SDKLog.debug(response.toString());
		if(method_search.equals(response.getHttpCmdParameters().get("method"))){
			// A code of "0" yields 0 with an empty message. Any other code, including null, yields
			// -1 with the server message.
			if ("0".equals(response.getErrorCode())){
				if(displayer!=null) displayer.onSearch(0,"",null);
			} else{
				if(displayer!=null) displayer.onSearch(-1,response.getMsg(),null);
			}
		}
	}
}
