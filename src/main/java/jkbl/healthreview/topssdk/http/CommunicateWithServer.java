/*
 * Sends form parameters to the server by HTTP POST, on a new thread per request, and hands the
 * reply, wrapped as a TopsJSonObject, to an ICommunicateResultDealer. Static state holds the
 * current user, its manager and the class used to build users. loadCurUser must run first, because
 * doit refuses to send without a current user and doRegister/doLogin refuse without a manager. run
 * turns every outcome (success, empty reply or failure) into a JSON object with a "code" field,
 * attaches the request's command parameters and then calls the dealer on the worker thread.
 */
package jkbl.healthreview.topssdk.http;

import android.content.Context;

import java.util.Map;

import jkbl.healthreview.topssdk.exception.ConfigErrorException;
import jkbl.healthreview.topssdk.exception.NetWorkFailException;
import jkbl.healthreview.topssdk.exception.ProgramBugException;
import jkbl.healthreview.topssdk.logininfo.LoginUser;
import jkbl.healthreview.topssdk.logininfo.LoginUserManager;
import jkbl.healthreview.topssdk.utils.HttpMethod;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicateWithServer implements Runnable {
    private String url;
    private Map<String, String> parameters;
    private Map<String, String> cmdParameters;
    private boolean isJsonObject;
    private ICommunicateResultDealer dealer;
    private boolean isLogin;
    /**
     * Concrete LoginUser subclass, instantiated by reflection in run after a login or register
     * reply.
     */
    private static Class loginUserClass;
    private static LoginUser  curUser = null;
    private static LoginUserManager loginUserManager = null;
    private Map<String, String> reqProperty;

    /**
     * Replaces the manager, takes the stored current user from it and remembers the user class for
     * later logins.
     */
    public static LoginUser loadCurUser(Context context,Class loginUserC)
    {
        loginUserManager = new LoginUserManager(context,loginUserC);
        curUser = loginUserManager.loadCurUser();
        loginUserClass = loginUserC;
        return curUser;
    }

    public static LoginUser getCurUser()
    {
        return curUser;
    }

    /**
     * Returns false only when loadCurUser has never run; otherwise it clears both the stored user
     * and the cached one.
     */
    public static boolean  removeUser()
    {
        if(loginUserManager == null)
        {
            return false;
        }else {
            loginUserManager.removeCurUser();
            curUser = null;
            return true;
        }
    }

    /**
     * Shared-map form: the same map is both sent and echoed back as cmdParameters, so the dealer
     * can match the reply.
     */
    private CommunicateWithServer(String u, Map<String, String> p, boolean jsonO, ICommunicateResultDealer d, boolean login, Map<String, String> reqProperty) {
        url = u;
        parameters = p;
        cmdParameters = p;
        isJsonObject = jsonO;
        dealer = d;
        isLogin = login;
        this.reqProperty = reqProperty;
    }

    /**
     * Separate-map form used by doPublicNoMethod: p is sent and p1 is echoed back, so a reply can
     * be matched by keys that were not in the request.
     */
    private CommunicateWithServer(String u, Map<String, String> p, Map<String, String> p1, boolean jsonO, ICommunicateResultDealer d, boolean login, Map<String, String> reqProperty) {
        url = u;
        parameters = p;
        cmdParameters = p1;
        isJsonObject = jsonO;
        dealer = d;
        isLogin = login;
        this.reqProperty = reqProperty;
    }

    public static boolean doit(String url, Map<String, String> parameters, ICommunicateResultDealer dl, boolean isJsonObject) {
        return doit(url, parameters, isJsonObject, dl, null);
    }

    public static boolean doRegister(String url, Map<String, String> parameters, ICommunicateResultDealer dl, boolean isJsonObject) {
        return doRegister(url, parameters, isJsonObject, dl, null);
    }

    /**
     * Takes the same path as doLogin, so a successful reply also replaces and saves the current
     * user.
     */
    public static boolean doGetUser(String url, Map<String, String> parameters, ICommunicateResultDealer dl, boolean isJsonObject) {
        return doLogin(url, parameters, isJsonObject, dl, null);
    }

    public static boolean doLogin(String url, Map<String, String> parameters, ICommunicateResultDealer dl, boolean isJsonObject) {
        return doLogin(url, parameters, isJsonObject, dl, null);
    }

    /**
     * The public variants skip every state check and the "time" parameter, and never touch the
     * stored user.
     */
    public static void doPublic(String url, Map<String, String> parameters, ICommunicateResultDealer dl, boolean isJsonObject) {
        Thread t = new Thread(new CommunicateWithServer(url, parameters, isJsonObject, dl, false, null));
        t.start();
    }

    public static void doPublicNoMethod(String url, Map<String, String> parameters, Map<String, String> cmdParameters, ICommunicateResultDealer dl, boolean isJsonObject) {
        Thread t = new Thread(new CommunicateWithServer(url, parameters, cmdParameters, isJsonObject, dl, false, null));
        t.start();
    }

    /**
     * Adds a "time" entry to the caller's own map, so a map reused later carries the new
     * timestamp. A false result means nothing was sent and the dealer will not be called.
     */
    public static boolean doit(String url, Map<String, String> parameters, boolean isJsonObject, ICommunicateResultDealer dl, Map<String, String> reqProperty) {
        if (curUser == null) {
            return false;//需要登录操作
        }

        parameters.put("time", "" + System.currentTimeMillis());
        Thread t = new Thread(new CommunicateWithServer(url, parameters, isJsonObject, dl, false, reqProperty));
        t.start();
        return true;
    }

    public static boolean doRegister(String url, Map<String, String> parameters, boolean isJsonObject, ICommunicateResultDealer dl, Map<String, String> reqProperty) {
        if (loginUserManager == null) {
            return false;//需要初始化
        }
        parameters.put("time", "" + System.currentTimeMillis());
        // Setting isLogin to true makes run convert the reply into the new current user.
        Thread t = new Thread(new CommunicateWithServer(url, parameters, isJsonObject, dl, true, reqProperty));
        t.start();
        return true;
    }

    public static boolean doLogin(String url, Map<String, String> parameters, boolean isJsonObject, ICommunicateResultDealer dl, Map<String, String> reqProperty) {
        if (loginUserManager == null) {
            return false;//需要初始化
        }
        parameters.put("time", "" + System.currentTimeMillis());
        Thread t = new Thread(new CommunicateWithServer(url, parameters, isJsonObject, dl, true, reqProperty));
        t.start();
        return true;
    }

    public static void doPublic(String url, Map<String, String> parameters, boolean isJsonObject, ICommunicateResultDealer dl, Map<String, String> reqProperty) {
        Thread t = new Thread(new CommunicateWithServer(url, parameters, isJsonObject, dl, false, reqProperty));
        t.start();
    }

    @Override
    public void run() {
        String str = null;
        TopsJSonObject tjso = null;
        try {
            SDKLog.debug("url=" + url + ";parameters=" + parameters.toString());
            str = HttpMethod.post(url, parameters, reqProperty);
            SDKLog.debug("result=" + str);
            // A login reply skips the empty-text checks below, so any non-null text is parsed as a
            // user. A null login reply falls to the else branch and becomes code "-1".
            if (isLogin && str != null) {
                tjso = new TopsJSonObject(str);

                // With no user class registered, the parsed reply goes to the dealer unchanged.
                if (loginUserClass != null) {
                    JSONObject json = new JSONObject();
                    try {
                        // newInstance needs an accessible no-argument constructor. Any failure
                        // here, including in fromJSON or the save, yields the S03 reply and leaves
                        // curUser as it was.
                        LoginUser lu = (LoginUser) loginUserClass.newInstance();
                        lu.setLoginTime(System.currentTimeMillis());
                        lu.fromJSON(tjso);
                        loginUserManager.saveCurUser(lu);
                        curUser = lu;
                        json.put("code", "0");
                        json.put("r", new JSONObject(str));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 不能转成用户：按本地程序错误回复调用方
                        json = new ProgramBugException().toJson();
                    }
                    tjso = new TopsJSonObject(json);
                }
            } else {
                // Empty text and the literal "null" are treated like no reply at all.
                if (str == null || "".equals(str) || "null".equals(str)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", "-1");
                        json.put("msg", "null");
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    tjso = new TopsJSonObject(json);
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", "0");
                        if (isJsonObject) {
                            json.put("r", new JSONObject(str));
                        } else {
                            json.put("rs", new JSONArray(str));
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        // Text that is not the expected JSON shape still gets code "0", with the
                        // original text under "raw" instead of "r" or "rs".
                        json.put("raw", str);
                    }
                    tjso = new TopsJSonObject(json);
                }
            }
        } catch (NetWorkFailException me) {
            // The URL is set here so the S02 reply names the endpoint that failed.
            me.setUrl(url);
            JSONObject json = me.toJson();
            tjso = new TopsJSonObject(json);
        } catch (ProgramBugException pb) {
            JSONObject json = pb.toJson();
            tjso = new TopsJSonObject(json);
        } catch (ConfigErrorException ce) {
            JSONObject json = ce.toJson();
            tjso = new TopsJSonObject(json);
        } catch (JSONException je) {
            ProgramBugException pb = new ProgramBugException();
            JSONObject json = pb.toJson();
            tjso = new TopsJSonObject(json);
            // A JSONException from the parsing above is reported as S03, keeping the original text
            // through setRawJSONString.
            tjso.setRawJSONString(str);
        } catch (Throwable th) {
            th.printStackTrace();
            JSONObject json = new JSONObject();
            try {
                // Any other failure gets the generic code "S" and the throwable's message.
                json.put("code", "S");
                json.put("msg", th.getMessage());
            } catch (JSONException je) {

            }
            tjso = new TopsJSonObject(json);
        }

        if (tjso != null) {
            // Echoing the command parameters lets a dealer that serves several requests, such as
            // ClientYyghPage through "method", tell which call this reply answers.
            tjso.setHttpCmdParameters(cmdParameters);
        }
        // Runs on this worker thread, not the caller's, so a dealer that touches UI must switch
        // threads itself.
        dealer.doit(tjso);
    }
}
