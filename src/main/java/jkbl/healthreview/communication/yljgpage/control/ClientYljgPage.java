/*
 * Loads two category lists and two content lists from the server for an IYljgPage: region and
 * department categories, and hospital lists filtered by a region id or a department id. Each
 * request method builds a parameter map whose "method" entry names the request, then passes this
 * object to CommunicateWithServer.doit. doit matches that entry against the four method_ fields to
 * choose a branch. Every branch turns the result set into a list, skipping entries that fail to
 * parse. It reports errorno 0 with an empty message on success, or -1 with the server message and
 * a null list on failure.
 */
package jkbl.healthreview.communication.yljgpage.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.yljgpage.itf.IYljgPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientYljgPage implements ICommunicateResultDealer {

    private String serverUrl;
    /**
     * These strings are sent as the "method" value and also compared in doit, so editing one
     * changes both the request and the response dispatch. The region value is spelled getRegioList
     * and is used as written on both sides.
     */
    private String method_getRegionList = "getRegioList";
    private String method_getDepartmentList = "getDepartmentList";
    private String method_getHospitalListByDepartment = "getHospitalListByDepartment";
    private String method_getHospitalListByRegion = "getHospitalListByRegion";

    /**
     * Null is allowed: every callback is guarded, so responses are then parsed but discarded.
     */
    private IYljgPage displayer = null;

    public ClientYljgPage(IYljgPage displayer) {
        this.displayer = displayer;
        this.serverUrl = BaseUrl.SERVER;
    }

    /**
     * 加载地区列表
     */
    public void getRegionList() {
        Map<String, String> p = new HashMap<String, String>();
        p.put("method", method_getRegionList);
        // The two category requests differ only in their fixed catid and method name, and both go
        // to METHOD_CATEGORY.
        p.put("catid", "8");
        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_CATEGORY, p,
                this, false);
    }

    /**
     * 加载科室列表
     */
    public void getDepartmentList() {
        Map<String, String> p = new HashMap<String, String>();
        p.put("method", method_getDepartmentList);
        p.put("catid", "9");
        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_CATEGORY, p,
                this, false);
    }

    /**
     * 按地区加载列表
     */
    public void getHospitalListByRegion(int id) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("method", method_getHospitalListByRegion);
        // The caller's id is sent under catid, the same key the category requests fill with fixed
        // values.
        p.put("catid", "" + id);
        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_CONTENTLIST, p,
                this, false);
    }

    /**
     * 按科室加载列表
     */
    public void getHospitalListByDepartment(int id) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("method", method_getHospitalListByDepartment);
        p.put("catid", "" + id);
        // Only the department variant adds stype 3, and it uses METHOD_CONTENTLIST1 rather than
        // METHOD_CONTENTLIST.
        p.put("stype", "3");
        CommunicateWithServer.doit(serverUrl + BaseUrl.METHOD_CONTENTLIST1, p,
                this, false);
    }

    @Override
    public void doit(TopsJSonObject r) {
        SDKLog.debug(r.toString());
        
        // Branches are tested in order against the response's "method" parameter. An unknown or
        // absent value matches none and is only logged.
        if (method_getRegionList.equals(r.getHttpCmdParameters().get("method"))) {
            // 地区列表回送
            if ("0".equals(r.getErrorCode())) {
                List<TopsJSonObject> rr = r.getResultSetObject();
                List<CategoryA> rs = new ArrayList<CategoryA>();
                // Each entry is parsed on its own, and an exception or a null result drops only
                // that entry. For example, three entries with one bad one yield a list of two.
                for (TopsJSonObject o : rr) {
                    try {
                        CategoryA n = CategoryA.fromJson(o);
                        if (null != n) {
                            rs.add(n);
                        }
                    } catch (Exception e1) {
                        continue;
                    }
                }
                if (null != displayer) {
                    displayer.onGetRegionList(0, "", rs);
                }
            } else {
                // On any code other than "0", displayers get null here rather than an empty list.
                if (null != displayer) {
                    displayer.onGetRegionList(-1, r.getMsg(),
                            null);
                }
            }
        } else if (method_getDepartmentList.equals(r.getHttpCmdParameters()
                .get("method"))) {
            // 科室列表回送
            if ("0".equals(r.getErrorCode())) {
                // Same parsing as the region branch, delivered to onGetDepartmentList.
                List<TopsJSonObject> rr = r.getResultSetObject();
                List<CategoryA> rs = new ArrayList<CategoryA>();
                for (TopsJSonObject o : rr) {
                    try {
                        CategoryA n = CategoryA.fromJson(o);
                        if (null != n) {
                            rs.add(n);
                        }
                    } catch (Exception e1) {
                        continue;
                    }
                }
                if (null != displayer) {
                    displayer.onGetDepartmentList(0, "", rs);
                }
            } else {
                if (null != displayer) {
                    displayer.onGetDepartmentList(-1,
                            r.getMsg(), null);
                }
            }
        } else if (method_getHospitalListByRegion.equals(r.getHttpCmdParameters()
                .get("method"))) {
            // 地区医院列表回送
            if ("0".equals(r.getErrorCode())) {
                // The hospital branches parse entries as ContentA instead of CategoryA, with the
                // same skip-on-failure rule.
                List<TopsJSonObject> rr = r.getResultSetObject();
                List<ContentA> rs = new ArrayList<ContentA>();
                for (TopsJSonObject o : rr) {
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
                    displayer.onGetHospitalListByRegion(0, "",
                            rs);
                }
            } else {
                if (null != displayer) {
                    displayer.onGetHospitalListByRegion(-1,
                            r.getMsg(), null);
                }
            }
        } else if (method_getHospitalListByDepartment.equals(r.getHttpCmdParameters()
                .get("method"))) {
            // 科室医院列表回送
            if ("0".equals(r.getErrorCode())) {
                // The department hospital list is reported to onGetHospitalListByDepartment with
                // the same success and failure values as the other branches.
                List<TopsJSonObject> rr = r.getResultSetObject();
                List<ContentA> rs = new ArrayList<ContentA>();
                for (TopsJSonObject o : rr) {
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
                    displayer.onGetHospitalListByDepartment(0,
                            "", rs);
                }
            } else {
                if (null != displayer) {
                    displayer.onGetHospitalListByDepartment(-1,
                            r.getMsg(), null);
                }
            }
        }
    }
}
