/*
 * Requests a single record's detail by id and passes the parsed DetailA to an IYljgDoctorPage from
 * doit, the dealer callback registered by passing this to CommunicateWithServer.doit. It sends the
 * same method name, cid key and endpoint as ClientYljgDetailPage.getDetail.
 */
package jkbl.healthreview.communication.yljgpage.control;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.yljgpage.itf.IYljgDoctorPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientYljgDoctorPage implements ICommunicateResultDealer {
    
    private String serverUrl;
    private String method_getDetail = "getDetail";
    
    private IYljgDoctorPage displayer = null;
    
    public ClientYljgDoctorPage(IYljgDoctorPage displayer) {
        this.displayer = displayer;
        this.serverUrl = BaseUrl.SERVER;
    }
    /**获取详细资料
     * @param id
     */
    public void getDetail(int id) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("method", method_getDetail);
        p.put("cid", "" + id);
        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_CONTENTDETAIL, p,
                this, true);
    }

    @Override
    public void doit(TopsJSonObject r) {
        SDKLog.debug(r.toString());
        
        // Only a "getDetail" method parameter is handled; any other response is logged and
        // dropped.
        if (method_getDetail.equals(r.getHttpCmdParameters().get("method"))) {
            // 名医详情
            if ("0".equals(r.getErrorCode())) {
                // Error code "0" yields errorno 0, an empty message and the parsed DetailA. Any
                // other code yields -1, the server message and null.
                TopsJSonObject rr = new TopsJSonObject(r.getResult());
                DetailA detail = DetailA.fromJson(rr);
                if (null != displayer) {
                    displayer.onGetDetail(0, "", detail);
                }
            } else {
                if (null != displayer) {
                    displayer.onGetDetail(-1, r.getMsg(), null);
                }
            }
        }
        
        
    }

}
