/*
 * Sends a prepaid card number and password to the payment server for the current user and reports
 * the outcome to an IRechargePage. recharge first checks that a user id exists, then builds the
 * parameters, including a signature, and passes itself as the result handler. doit recognises its
 * own reply by the echoed "method" parameter and turns the server's result field into a small
 * positive code and a message. A null displayer is allowed; the outcome is then dropped.
 */
package jkbl.healthreview.communication.rechargepage.control;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.rechargepage.itf.IRechargePage;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.MD5;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientRechargePage implements ICommunicateResultDealer{

    private String serverUrl;
    /**
     * Sent as the "method" parameter; doit compares against it to pick out recharge replies.
     */
    private String method_recharge = "recharge";
    private IRechargePage displayer;

    public ClientRechargePage(IRechargePage displayer) {
        this.displayer = displayer;
        this.serverUrl = BaseUrl.SERVER;
    }
    public UserInfo getCurUser() {
        return (UserInfo)CommunicateWithServer.getCurUser();
    }
    public void recharge(String id,String pwd) {
        // Without a user id no request is sent; the displayer gets -1 and a fixed message instead.
        if (getCurUser().getUser_id() == null || getCurUser().getUser_id().equals("")) {
            if (displayer != null) {
                displayer.onRecharge(-1, "黄盖数据未同步");
            }
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method_recharge);
        params.put("uid", getCurUser().getUser_id());
        params.put("src", "20");
        params.put("paytype", "98");
        params.put("goodstype", "2");
        params.put("cardno", id);
        params.put("cardpwd", pwd);
        params.put("pv", "Android");
        params.put("v", "1.0");
        // The signature is the lowercased MD5 digest of the user id followed by a fixed suffix.
        params.put("sign", MD5.md5(getCurUser().getUser_id()+"SIGN_SALT_PLACEHOLDER").toLowerCase());

        // Goes to the payment server address, not serverUrl; passing this makes doit receive the
        // response.
        CommunicateWithServer.doit(BaseUrl.PAYSERVER + BaseUrl.METHOD_PAYRECHARGE, params, this, true);
    }



    @Override
    public void doit(TopsJSonObject r) {
        SDKLog.debug(r.toString());
        if (method_recharge.equals(r.getHttpCmdParameters().get("method"))) {
            // Error code "0" only means the call itself succeeded; the recharge outcome is then
            // read from the "result" field of the parsed result body.
            if ("0".equals(r.getErrorCode())) {
                TopsJSonObject rr = new TopsJSonObject(r.getResult());
                if (rr.getTopsString("result").equals("0")) {
                    if (displayer != null) {
                        displayer.onRecharge(0, "提交成功，请在两分钟后查询余额");
                    }
                }else if (rr.getTopsString("result").equals("-1")) {
                    if (displayer != null) {
                        displayer.onRecharge(1, "卡号或密码错误");
                    }
                }else if (rr.getTopsString("result").equals("-2")) {
                    if (displayer != null) {
                        displayer.onRecharge(2, "充值卡无效或已被使用");
                    }
                }else if (rr.getTopsString("result").equals("-3")) {
                    if (displayer != null) {
                        displayer.onRecharge(3, "充值账号错误");
                    }
                }else if (rr.getTopsString("result").equals("-4")) {
                    if (displayer != null) {
                        displayer.onRecharge(4, "已过有效期");
                    }
                }else if (rr.getTopsString("result").equals("-5")) {
                    if (displayer != null) {
                        displayer.onRecharge(5, "充值金额错误");
                    }
                }else if (rr.getTopsString("result").equals("-6")) {
                    if (displayer != null) {
                        displayer.onRecharge(6, "充值卡号格式错误");
                    }
                }else {
                    if (displayer != null) {
                        displayer.onRecharge(7, rr.getTopsString("emsg"));
                    }
                }
            } else {
                if (displayer != null) {
                    displayer.onRecharge(-1, r.getMsg());
                }
            }
        }
    }
}
