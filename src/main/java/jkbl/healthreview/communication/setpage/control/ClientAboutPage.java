/*
 * Fetches the content detail for a fixed content id from the server and hands it to an IAboutPage.
 * getDetail sends the request with this object as the result handler. doit matches the reply by
 * its echoed "method" parameter, then parses the result into a DetailA on success. On failure it
 * reports -1 with the server message and a null detail.
 */
package jkbl.healthreview.communication.setpage.control;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.setpage.itf.IAboutPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientAboutPage implements ICommunicateResultDealer {

    private String serverUrl;
    private String method_getDetail = "getDetail";
    private IAboutPage displayer;

    public ClientAboutPage(IAboutPage displayer) {
        this.displayer = displayer;
        this.serverUrl = BaseUrl.SERVER;
    }

    public void getDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method_getDetail);
        // Fixed content id sent with every request from this class.
        params.put("cid", "4");

        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_CONTENTDETAIL, params, this, true);
    }


    @Override
    public void doit(TopsJSonObject r) {
        SDKLog.debug(r.toString());
        if (method_getDetail.equals(r.getHttpCmdParameters().get("method"))) {
            if ("0".equals(r.getErrorCode())) {
                TopsJSonObject rr = new TopsJSonObject(r.getResult());
                // DetailA is built from the nested result object, not from r itself.
                DetailA detail = DetailA.fromJson(rr);

                if(displayer != null) {
                    displayer.onGetDetail(0, "", detail);
                }

            } else {
                if(displayer != null) {
                    // A failed call always yields a null detail, so the displayer must check the
                    // code before using it.
                    displayer.onGetDetail(-1, r.getMsg(), null);
                }
            }
        }

    }
}
