/*
 * Data model for one message record from the server, built from a TopsJSonObject by fromJson and
 * then read through getters and setters. fromJson copies each JSON key onto the field of the same
 * name, with no nested objects and no shared state.
 */
package jkbl.healthreview.communication.common;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

/**
 * 服务器留言
 */
public class MessageA {
    /**
     * Fields stay at Java defaults (0 or null) with the empty constructor, while fromJson passes
     * -1 as the default argument for int keys and 0L for createdDate.
     */
    private int cid;
    private int cmpid;
    private String content;
    private long createdDate;
    private String ctitle;
    private int ctype;
    private int id;
    private int iscancel;
    private int isshow;
    private String phone;
    private String showname;
    /**
     * status is kept as a number and statusname as text; the two are read separately, and nothing
     * here keeps them consistent.
     */
    private int status;
    private String statusname;
    private String username;

    public MessageA() {

    }

    /**
     * 将json文本转化为model
     */
    public static MessageA fromJson(TopsJSonObject json) {
        MessageA model = null;
        // Null input returns null before a model is created, so callers must null-check the
        // result.
        if (json == null) {
            return null;
        }
        model = new MessageA();
        model.setCid(json.getTopsInt("cid", -1));
        model.setCmpid(json.getTopsInt("cmpid", -1));
        model.setContent(json.getTopsString("content"));
        model.setCreatedDate(json.getTopsLong("createdDate", 0L));
        model.setCtitle(json.getTopsString("ctitle"));
        model.setCtype(json.getTopsInt("ctype", -1));
        model.setId(json.getTopsInt("id", -1));
        // iscancel and isshow are ints read with -1 as the default argument, so code that treats
        // -1 as unset cannot tell it apart from a record that actually sends -1.
        model.setIscancel(json.getTopsInt("iscancel", -1));
        model.setIsshow(json.getTopsInt("isshow", -1));
        model.setPhone(json.getTopsString("phone"));
        model.setShowname(json.getTopsString("showname"));
        model.setStatus(json.getTopsInt("status", -1));
        model.setStatusname(json.getTopsString("statusname"));
        // String keys are read without a default argument, so what a missing key gives depends on
        // getTopsString.
        model.setUsername(json.getTopsString("username"));
        return model;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCmpid() {
        return cmpid;
    }

    public void setCmpid(int cmpid) {
        this.cmpid = cmpid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIscancel() {
        return iscancel;
    }

    public void setIscancel(int iscancel) {
        this.iscancel = iscancel;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields, phone and username included, in declaration order.
        return "MessageA [cid=" + cid + ", cmpid=" + cmpid + ", content=" + content + ", createdDate=" + createdDate + ", ctitle=" + ctitle + ", ctype=" + ctype + ", id=" + id + ", iscancel=" + iscancel + ", isshow=" + isshow + ", phone=" + phone + ", showname=" + showname + ", status=" + status + ", statusname=" + statusname + ", username=" + username + "]";
    }

}
