/*
 * Requests one record's detail and its related doctor list from the server, then hands each parsed
 * result to an IYljgDetailPage. Both request methods put a "method" value and the id (as cid) into
 * a parameter map and pass this object to CommunicateWithServer.doit as the result dealer.
 * Responses arrive in doit, which picks a branch by matching the "method" parameter against the
 * same strings. A "0" error code is delivered as errorno 0 with an empty message. Any other code
 * is delivered as -1 with the server message and a null result.
 */
package jkbl.healthreview.communication.yljgpage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.yljgpage.itf.IYljgDetailPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientYljgDetailPage implements ICommunicateResultDealer {
    
    private String serverUrl;
    private String method_getDetail = "getDetail";
    private String method_getDoctors = "getDoctors";
    
    private IYljgDetailPage displayer = null;
    
    /**
     * serverUrl is read once here, so an existing instance keeps the value BaseUrl.SERVER had when
     * it was built. A null displayer is allowed, because every callback is guarded.
     */
    public ClientYljgDetailPage(IYljgDetailPage displayer) {
        this.displayer = displayer;
        this.serverUrl = BaseUrl.SERVER;
    }
    /**获取医疗机构详细资料
     * @param id
     */
    public void getDetail(int id) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("method", method_getDetail);
        p.put("cid", "" + id);
        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_CONTENTDETAIL, p,
                this, true);
    }
    /**获取医疗机构名医们
     * @param id
     */
    public void getDoctors(int id) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("method", method_getDoctors);
        p.put("cid", "" + id);
        // Unlike getDetail, this request also sends stype 11 and goes to METHOD_CONTENTLIST2.
        p.put("stype", "11");
        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_CONTENTLIST2, p,
                this, false);
    }

    @Override
    public void doit(TopsJSonObject r) {
        SDKLog.debug(r.toString());
        
        
        // A response whose method parameter matches neither branch is only logged.
        if (method_getDetail.equals(r.getHttpCmdParameters().get("method"))) {
            // 医疗机构详情
            if ("0".equals(r.getErrorCode())) {
                // The raw result is wrapped in a new TopsJSonObject before DetailA.fromJson parses
                // it.
                TopsJSonObject rr = new TopsJSonObject(r.getResult());
                DetailA hospital = DetailA.fromJson(rr);
                if (null != displayer) {
                    displayer.onGetDetail(0, "", hospital);
                }
            } else {
                if (null != displayer) {
                    displayer.onGetDetail(-1, r.getMsg(), null);
                }
            }
            
        } else if (method_getDoctors.equals(r.getHttpCmdParameters()
                .get("method"))) {
            // 医疗机构名医们
            if ("0".equals(r.getErrorCode())) {
                List<TopsJSonObject> rr = r.getResultSetObject();
                List<ContentA> rs = new ArrayList<ContentA>();
                for (TopsJSonObject o : rr) {
                    // An item that throws while parsing, or that parses to null, is left out. A
                    // partly bad list is therefore still delivered, possibly empty.
                    try {
                        ContentA n = ContentA.fromJson(o);
                        if (null != n) {
                            rs.add(n);
                        }
                    } catch (Exception e1) {
                        continue;
                    }
                }
                if (null != displayer) {
                    displayer.onGetDoctors(0, "", rs);
                }
            } else {
                if (null != displayer) {
                    displayer.onGetDoctors(-1, r.getMsg(), null);
                }
            }
        }
        
        
        
    }

}
