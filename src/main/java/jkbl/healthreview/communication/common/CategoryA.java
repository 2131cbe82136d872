/*
 * Data model for one category record returned by the server, built from a TopsJSonObject by
 * fromJson and read back through plain getters and setters. fromJson maps each JSON key onto the
 * field of the same name, and the class holds no other logic and no shared state.
 */
package jkbl.healthreview.communication.common;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

/**
 * 服务器分类
 */
public class CategoryA {
    /**
     * Integer fields start at Java's default 0 when built with the empty constructor, but take
     * whatever fromJson reads, with -1 passed as the default argument; code that checks for an
     * unset value must know which path created the object.
     */
    private int cmpid;
    /**
     * createdDate is a long read with 0L as its default argument, not -1 like the int fields.
     */
    private long createdDate;
    private int id;
    private int isperm;
    private int isshow;
    private int ordernum;
    private String permname;
    private int pid;
    private String showname;
    private String stitle;
    private int stype;
    private String templatecode;
    private String title;
    private String picurl;

    public CategoryA() {

    }

    /**
     * 将json文本转化为model
     */
    public static CategoryA fromJson(TopsJSonObject json) {
        CategoryA model = null;
        if (json == null) {
            // Returns null rather than an empty model when json is null, so ContentA.fill can pass
            // a missing nested object straight through, and callers must null-check the result.
            return null;
        }
        model = new CategoryA();
        // Each int key is read with -1 as the default argument, so a record lacking ordernum gets
        // that default rather than 0; string keys are read with no default argument.
        model.setCmpid(json.getTopsInt("cmpid", -1));
        model.setCreatedDate(json.getTopsLong("createdDate", 0L));
        model.setId(json.getTopsInt("id", -1));
        model.setIsperm(json.getTopsInt("isperm", -1));
        model.setIsshow(json.getTopsInt("isshow", -1));
        model.setOrdernum(json.getTopsInt("ordernum", -1));
        // What a missing string key yields depends on getTopsString, so string fields may end up
        // null.
        model.setPermname(json.getTopsString("permname"));
        model.setPid(json.getTopsInt("pid", -1));
        model.setShowname(json.getTopsString("showname"));
        model.setStitle(json.getTopsString("stitle"));
        model.setStype(json.getTopsInt("stype", -1));
        model.setTemplatecode(json.getTopsString("templatecode"));
        model.setTitle(json.getTopsString("title"));
        model.setPicurl(json.getTopsString("picurl"));
        return model;
    }

    public int getCmpid() {
        return cmpid;
    }

    public void setCmpid(int cmpid) {
        this.cmpid = cmpid;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsperm() {
        return isperm;
    }

    public void setIsperm(int isperm) {
        this.isperm = isperm;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public String getPermname() {
        return permname;
    }

    public void setPermname(String permname) {
        this.permname = permname;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public String getTemplatecode() {
        return templatecode;
    }

    public void setTemplatecode(String templatecode) {
        this.templatecode = templatecode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields in declaration order, and a null string prints as the text
        // null.
        return "CategoryA [cmpid=" + cmpid + ", createdDate=" + createdDate + ", id=" + id + ", isperm=" + isperm + ", isshow=" + isshow + ", ordernum=" + ordernum + ", permname=" + permname + ", pid=" + pid + ", showname=" + showname + ", stitle=" + stitle + ", stype=" + stype + ", templatecode=" + templatecode + ", title=" + title + ", picurl=" + picurl + "]";
    }

}
