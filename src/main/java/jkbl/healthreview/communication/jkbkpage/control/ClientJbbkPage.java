/*
 * Requests two kinds of category lists and two kinds of content lists from the server, and
 * delivers the parsed lists to an IJbbkPage displayer. Each public method fills a parameter map
 * with a "method" name and a catid, then hands it to CommunicateWithServer with this object as the
 * handler. Replies come back through doit, which picks the branch whose field equals the
 * response's "method" parameter and converts each row to CategoryA or ContentA. It then calls the
 * matching displayer callback with 0 and an empty message on success, or with -1, the server
 * message and null on failure.
 */
package jkbl.healthreview.communication.jkbkpage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.jkbkpage.itf.IJbbkPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientJbbkPage implements ICommunicateResultDealer{
	/**
	 * These method names serve both as request parameters and as dispatch keys in doit, so the
	 * pairing stays consistent only while both uses read the same field.
	 */
	private String method_getPopulationList = "getPopulationList";
	private String method_getDepartmentList = "getDepartmentList";
	private String method_getDiseaseListByDepartment = "getDiseaseListByDepartment";
	private String method_getDiseaseListByPopulation = "getDiseaseListByPopulation";
	private IJbbkPage displayer = null;
	private String serverUrl = null;
	public ClientJbbkPage(IJbbkPage displayer){
		this.displayer = displayer;
		serverUrl = BaseUrl.SERVER;
	}
	//获取 人群类型列表
	public void getPopulationList(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getPopulationList);
		// Category lists use fixed catid values. getDepartmentList sends "9" to the same
		// METHOD_CATEGORY endpoint, so only the method and catid tell the two requests apart.
		params.put("catid", "6");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_CATEGORY, params, this, false);
	}
	//获取科室列表
	public void getDepartmentList(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getDepartmentList);
		params.put("catid", "9");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_CATEGORY, params, this, false);
	}
	//获取具体人群的疾病列表
	public void getDiseaseListByPopulation(int id){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getDiseaseListByPopulation);
		// Here the catid comes from the caller; for example, id 12 is sent as "12" to
		// METHOD_CONTENTLIST.
		params.put("catid", id+"");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_CONTENTLIST, params, this, false);
	}
	//获取具体科室的疾病列表
	public void getDiseaseListByDepartment(int id){
		Map<String,String> params = new HashMap<String,String>();
		params.put("method", method_getDiseaseListByDepartment);
		params.put("catid", id+"");
		// Unlike the population query, this one adds stype "2" and targets METHOD_CONTENTLIST1.
		params.put("stype","2");
		
		CommunicateWithServer.doit(serverUrl+BaseUrl.METHOD_CONTENTLIST1, params, this, false);
	}
	
	@Override
	public void doit(TopsJSonObject response) {
		SDKLog.debug(response.toString());
		// Calling equals on the field copes with a missing "method" entry: get returns null, no
		// branch matches, and only the debug log is written.
		if(method_getPopulationList.equals(response.getHttpCmdParameters().get("method"))){
			if ("0".equals(response.getErrorCode())){
				// Rows that throw or convert to null are dropped. If every row is bad or the set
				// is empty, the displayer still receives success with an empty list.
				List<TopsJSonObject> rawList = response.getResultSetObject();
				List<CategoryA> results = new ArrayList<CategoryA>();
				for(TopsJSonObject topsJSonObject: rawList){
					try{
						CategoryA item = CategoryA.fromJson(topsJSonObject);
						if(item!=null) results.add(item);
					}catch(Exception e){
						
					}
				};
				if(displayer!=null) displayer.onGetPopulationList(0,"",results);
			} else{
				if(displayer!=null) displayer.onGetPopulationList(-1,response.getMsg(),null);
			}
		}else if(method_getDepartmentList.equals(response.getHttpCmdParameters().get("method"))){
			if ("0".equals(response.getErrorCode())){
				List<TopsJSonObject> rawList = response.getResultSetObject();
				List<CategoryA> results = new ArrayList<CategoryA>();
				for(TopsJSonObject topsJSonObject: rawList){
					try{
						CategoryA item = CategoryA.fromJson(topsJSonObject);
						if(item!=null) results.add(item);
					}catch(Exception e){
						
					}
				};
				if(displayer!=null) displayer.onGetDepartmentList(0,"",results);
			} else{
				if(displayer!=null) displayer.onGetDepartmentList(-1,response.getMsg(),null);
			}
		}else if(method_getDiseaseListByPopulation.equals(response.getHttpCmdParameters().get("method"))){
			// Both content-list branches build ContentA items and differ only in which displayer
			// callback receives them.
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
				if(displayer!=null) displayer.onGetDiseaseListByPopulation(0,"",results);
			} else{
				if(displayer!=null) displayer.onGetDiseaseListByPopulation(-1,response.getMsg(),null);
			}
		}else if(method_getDiseaseListByDepartment.equals(response.getHttpCmdParameters().get("method"))){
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
				if(displayer!=null) displayer.onGetDiseaseListByDepartment(0,"",results);
			} else{
				if(displayer!=null) displayer.onGetDiseaseListByDepartment(-1,response.getMsg(),null);
			}
		}
	}
}
