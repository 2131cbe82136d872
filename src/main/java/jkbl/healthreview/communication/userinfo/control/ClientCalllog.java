/*
 * Requests the current user's call log from the phone server and delivers it to an ICalllog as a
 * list of Callpay records. getList sends nothing until a user id is present, then posts the phone,
 * the user id and paging values. doit handles the reply on this same object and matches it through
 * the "method" tag. Success yields the parsed list; other server results and call failures map to
 * codes with a null list.
 */
package jkbl.healthreview.communication.userinfo.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.userinfo.itf.ICalllog;
import jkbl.healthreview.communication.userinfo.model.Callpay;
import jkbl.healthreview.communication.userinfo.model.UserInfo;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientCalllog implements ICommunicateResultDealer {
    private String serverUrl;
    private String method_getList = "getList";
    private ICalllog displayer;

    public ClientCalllog(ICalllog displayer) {
        this.displayer = displayer;
        this.serverUrl = BaseUrl.SERVER;
    }

    public static UserInfo getCurUser() {
        return (UserInfo)CommunicateWithServer.getCurUser();
    }
    public void getList() {
        // With no user id the displayer gets -1 and a null list, and no request goes out.
        if (getCurUser().getUser_id() == null || getCurUser().getUser_id().equals("") ) {
            if (displayer != null) {
                displayer.onGetList(-1, "黄盖数据未同步", null);
            }
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> extraParams = new HashMap<String, String>();
        params.put("phone", getCurUser().getLoginUserId());
        params.put("uid", getCurUser().getUser_id());
        params.put("start", "1");//从的多少条
        params.put("lines", "30");//列出多少条
        // The "method" tag is kept out of the request params and handed over separately in
        // extraParams, for doit to match on.
        extraParams.put("method", method_getList);

        CommunicateWithServer.doPublicNoMethod(BaseUrl.PHONESERVER8899+BaseUrl.METHOD_PHONECALLLOG, params,
                extraParams, this, true);
    }



    @Override
    public void doit(TopsJSonObject r) {
        SDKLog.debug(r.toString());
        if (method_getList.equals(r.getHttpCmdParameters().get("method"))) {
            if ("0".equals(r.getErrorCode())) {
                TopsJSonObject rr = new TopsJSonObject(r.getResult());
                // Only result "0" carries data; the records sit in its "data" array.
                if (rr.getTopsString("result").equals("0")) {
						List<TopsJSonObject> data = rr.getTopsJSONList("data");
						List<Callpay> rs = new ArrayList<Callpay>();
						// Entries that throw or parse to null are skipped, so the list can be
						// shorter than "data" or even empty.
						for (TopsJSonObject n : data) {
							try {
								Callpay callpay = Callpay.fromJson(n);
								if (callpay != null) {
									rs.add(callpay);
								}
							} catch (Exception e) {
							}
						}
						if (displayer != null) {
							displayer.onGetList(0, "", rs);
						}
				}else if (rr.getTopsString("result").equals("-2")) {
                    if (displayer != null) {
                        displayer.onGetList(2, "账户无效", null);
                    }
                }else if (rr.getTopsString("result").equals("-4")) {
                    if (displayer != null) {
                        displayer.onGetList(4, "无记录", null);
                    }
                }else {
                    if (displayer != null) {
                        displayer.onGetList(1, "数据查询失败", null);
                    }
                }
            } else {
                // The call itself failed: code -1 with the response's message.
                if (displayer != null) {
                    displayer.onGetList(-1, r.getMsg(), null);
                }
            }
        }
    }
}
