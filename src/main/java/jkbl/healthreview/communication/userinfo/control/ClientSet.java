/*
 * Handles account settings for the current user: it changes the password on the server and logs
 * out locally. updatePwd sends the user name and the new password with this object as the handler.
 * doit matches the reply by its "method" tag and passes the returned user record to an ISet, or -1
 * with the server message.
 */
package jkbl.healthreview.communication.userinfo.control;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.userinfo.itf.ISet;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientSet implements ICommunicateResultDealer {
    private String serverUrl;
    private String method_logout = "logout";
    private String method_updatePwd = "updatePwd";
    private String method_updatePwdPhone = "updatePwdPhone";
    private ISet displayer;

    public ClientSet(ISet displayer) {
        this.displayer = displayer;
        this.serverUrl = BaseUrl.SERVER;
    }

    /**
     * Unlike getCurUser, this falls back to loading the user through the context when none is held
     * in memory.
     */
    public static UserInfo getUser(Context context) {
        UserInfo userInfo = (UserInfo)CommunicateWithServer.getCurUser();
        if (userInfo == null) {
            userInfo = (UserInfo)CommunicateWithServer.loadCurUser(context, UserInfo.class);
        }
        return userInfo;
    }
    public static UserInfo getCurUser() {
        return (UserInfo)CommunicateWithServer.getCurUser();
    }
    public void updatePwd(String pwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method_updatePwd);
        params.put("username", getCurUser().getLoginUserId());
        params.put("password", pwd);

        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_USERUPDATE, params, this, true);
    }
    /**
     * No request is sent; the result is whatever CommunicateWithServer.removeUser reports.
     */
    public boolean logout() {
        return CommunicateWithServer.removeUser();
    }



    @Override
    public void doit(TopsJSonObject r) {
        SDKLog.debug(r.toString());
        if (method_updatePwd.equals(r.getHttpCmdParameters().get("method"))) {
            if ("0".equals(r.getErrorCode())) {
                TopsJSonObject rr= new TopsJSonObject(r.getResult());
                // The reply's result body is parsed into a new UserInfo and handed over as it is.
                UserInfo info = UserInfo.fromJson(rr);

                if(displayer != null) {
                    displayer.onGetInfo(0, "", info);
                }

            } else {
                if(displayer != null) {
                    // On failure the displayer receives a null user with the server message.
                    displayer.onGetInfo(-1, r.getMsg(), null);
                }
            }
        }

    }
}
