/*
 * Loads a category list under a fixed catid, and the content list for any catid the caller
 * supplies. It delivers CategoryA and ContentA lists to an IYmPage displayer. The two requests are
 * independent, because nothing is stored between them and getVaccineList accepts any catid. doit
 * matches the response's "method" parameter against the two field values and converts the rows one
 * at a time. It calls the displayer with 0 and "" on success, or with -1, the server message and
 * null on failure.
 */
package jkbl.healthreview.communication.jkbkpage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.jkbkpage.itf.IYmPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientYmPage implements ICommunicateResultDealer{
	private String method_getVaccineTimeList = "getVaccineTimeList";
	private String method_getVaccineList = "getVaccineList";
	private IYmPage displayer = null;
	private String serverUrl = null;
	public ClientYmPage(IYmPage displayer){
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}
	//获取 疫苗接种时间 列表
	public void getVaccineTimeList(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getVaccineTimeList);
		// This fixed catid goes to METHOD_CATEGORY, the same endpoint the other category queries
		// use with different ids.
		params.put("catid", "7");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_CATEGORY, params, this, false);
	}
	//获取具体接种阶段的疫苗列表
	public void getVaccineList(int catid){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getVaccineList);
		// The catid is supplied by the caller and is not range-checked; for example, 15 becomes
		// "15".
		params.put("catid", catid+"");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_CONTENTLIST, params, this, false);
	}
	@Override
	public void doit(TopsJSonObject response) {
		SDKLog.debug(response.toString());
		// A response whose "method" matches neither field falls through after the debug log and
		// produces no callback.
		if(method_getVaccineTimeList.equals(response.getHttpCmdParameters().get("method"))){
			if ("0".equals(response.getErrorCode())){
				List<TopsJSonObject> rawList = response.getResultSetObject();
				List<CategoryA> results = new ArrayList<CategoryA>();
				// Bad rows are dropped individually, so success can carry a shorter list than the
				// server returned.
				for(TopsJSonObject topsJSonObject: rawList){
					try{
						CategoryA item = CategoryA.fromJson(topsJSonObject);
						if(item!=null) results.add(item);
					}catch(Exception e){
						
					}
				};
				if(displayer!=null) displayer.onGetVaccineTimeList(0,"",results);
			} else{
				if(displayer!=null) displayer.onGetVaccineTimeList(-1,response.getMsg(),null);
			}
		}else if(method_getVaccineList.equals(response.getHttpCmdParameters().get("method"))){
			if ("0".equals(response.getErrorCode())){
				List<TopsJSonObject> rawList = response.getResultSetObject();
				List<ContentA> results = new ArrayList<ContentA>();
				for(TopsJSonObject topsJSonObject: rawList){
					try{
						ContentA item = ContentA.fromJson(topsJSonObject);
						if(item!=null) results.add(item);
					}catch(Exception e){
						
					}
				};
				// On success the displayer gets an empty message and the possibly empty list.
				if(displayer!=null) displayer.onGetVaccineList(0,"",results);
			} else{
				if(displayer!=null) displayer.onGetVaccineList(-1,response.getMsg(),null);
			}
		}
	}
}
