/*
 * Lists and deletes the logged-in user's saved favorites on the server and reports the results to
 * an IFavorite. getList and delete each send the user name with their own "method" tag and
 * register this object as the handler. doit tells the two replies apart by that tag. A listing
 * arrives as result-set rows that are parsed into Favorite objects, while a delete reports only
 * success or failure.
 */
package jkbl.healthreview.communication.userinfo.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.userinfo.itf.IFavorite;
import jkbl.healthreview.communication.userinfo.model.Favorite;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientFavorite implements ICommunicateResultDealer {
    private String serverUrl;
    private String method_getList = "getList";
    private String method_delete = "delete";
    private IFavorite displayer;

    public ClientFavorite(IFavorite displayer) {
        this.displayer = displayer;
        this.serverUrl = BaseUrl.SERVER;
    }

    public void getList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method_getList);
        params.put("username", CommunicateWithServer.getCurUser().getLoginUserId());
        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_USERCOLLECTLIST, params, this,false);
    }
    /**
     * Removes one favorite by its id; the outcome arrives later through onDelete.
     */
    public void delete(int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method_delete);
        params.put("username", CommunicateWithServer.getCurUser().getLoginUserId());
        // The favorite id is sent in decimal, for example 42 becomes "42".
        params.put("clid", id+"");
        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_USERCOLLECTDEL, params, this,true);
    }



    @Override
    public void doit(TopsJSonObject r) {
        SDKLog.debug(r.toString());
        if (method_getList.equals(r.getHttpCmdParameters().get("method"))) {
            if ("0".equals(r.getErrorCode())) {
                    // Rows come straight from the response's result set, not from a nested
                    // "result" field.
                    List<TopsJSonObject> rows = r.getResultSetObject();
                    List<Favorite> rs = new ArrayList<Favorite>();
                    // Rows that throw or parse to null are silently left out of the list.
                    for (TopsJSonObject n : rows) {
                        try {
                            Favorite favorite = Favorite.fromJson(n);
                            if (favorite != null) {
                                rs.add(favorite);
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (displayer != null) {
                        displayer.onGetList(0, "", rs);
                    }
            } else {
                // A failed listing passes a null list, never an empty one.
                if (displayer != null) {
                    displayer.onGetList(-1, r.getMsg(), null);
                }
            }
        }else if (method_delete.equals(r.getHttpCmdParameters().get("method"))) {
            // Success is judged by the error code alone; the reply body is not read.
            if ("0".equals(r.getErrorCode())) {
                if (displayer != null) {
                	displayer.onDelete(0, "");
                }
            } else {
                if (displayer != null) {
                    displayer.onDelete(-1, r.getMsg());
                }
            }
        }
    }
}
