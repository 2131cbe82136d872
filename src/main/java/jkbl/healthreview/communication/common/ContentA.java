/*
 * Data model for one content record from the server, with an optional nested CategoryA. fromJson
 * null-checks the input, creates the object and hands it to fill, which copies every key onto the
 * matching setter. fill is static and package-private so another type in this package can populate
 * an instance it created itself. The nested category is parsed by CategoryA.fromJson from the
 * category key, so it is null whenever that call receives null. Apart from this the class is plain
 * fields with getters and setters.
 */
package jkbl.healthreview.communication.common;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

/**
 * 服务器内容
 */
public class ContentA {
    /**
     * catid and catid2 are two separate category ids read from their own keys, and neither is
     * checked against the nested category object.
     */
    private int catid;
    private int catid2;
    private int cmpid;
    private String contenttext;
    private long createdDate;
    private int id;
    private int isshow;
    private int ordernum;
    private String phone;
    private String picurl;
    private String pyear;
    private String showname;
    private String stitle;
    private int stype;
    private String templatecode;
    private String title;
    private int viewnum;
    /**
     * content1 through content6 are six independent text slots filled from keys of the same names;
     * fill gives them no order or meaning.
     */
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    private String content5;
    private String content6;
    /**
     * The nested category parsed from the category sub-object, which may be null (see fill).
     */
    private CategoryA category;

    public ContentA() {

    }

    /**
     * 将json文本转化为model
     */
    public static ContentA fromJson(TopsJSonObject json) {
        ContentA model = null;
        // Null input yields null before any object is made, so fill is only reached with a
        // non-null json.
        if (json == null) {
            return null;
        }
        model = new ContentA();
        fill(model, json);
        return model;
    }

    /**
     * 读取各字段，详情DetailA共用
     */
    static void fill(ContentA model, TopsJSonObject json) {
        // fill has no null check of its own, so both model and json must be non-null, which
        // fromJson ensures for json before calling. It sets all twenty-three fields, category
        // included, so refilling an existing model replaces every earlier value.
        model.setCatid(json.getTopsInt("catid", -1));
        model.setCatid2(json.getTopsInt("catid2", -1));
        model.setCmpid(json.getTopsInt("cmpid", -1));
        model.setContent1(json.getTopsString("content1"));
        model.setContent2(json.getTopsString("content2"));
        model.setContent3(json.getTopsString("content3"));
        model.setContent4(json.getTopsString("content4"));
        model.setContent5(json.getTopsString("content5"));
        model.setContent6(json.getTopsString("content6"));
        model.setContenttext(json.getTopsString("contenttext"));
        // createdDate takes 0L as its default argument, while the int keys take -1.
        model.setCreatedDate(json.getTopsLong("createdDate", 0L));
        model.setId(json.getTopsInt("id", -1));
        model.setIsshow(json.getTopsInt("isshow", -1));
        model.setOrdernum(json.getTopsInt("ordernum", -1));
        model.setPhone(json.getTopsString("phone"));
        model.setPicurl(json.getTopsString("picurl"));
        model.setPyear(json.getTopsString("pyear"));
        model.setShowname(json.getTopsString("showname"));
        model.setStitle(json.getTopsString("stitle"));
        model.setStype(json.getTopsInt("stype", -1));
        model.setTemplatecode(json.getTopsString("templatecode"));
        model.setTitle(json.getTopsString("title"));
        // viewnum defaults to -1 like the other ints, so a count read from a record without the
        // key is negative rather than zero.
        model.setViewnum(json.getTopsInt("viewnum", -1));
        // When getTopsJSON returns null, CategoryA.fromJson returns null and category stays null
        // instead of failing here.
        model.setCategory(CategoryA.fromJson(json.getTopsJSON("category")));
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public int getCatid2() {
        return catid2;
    }

    public void setCatid2(int catid2) {
        this.catid2 = catid2;
    }

    public int getCmpid() {
        return cmpid;
    }

    public void setCmpid(int cmpid) {
        this.cmpid = cmpid;
    }

    public String getContenttext() {
        return contenttext;
    }

    public void setContenttext(String contenttext) {
        this.contenttext = contenttext;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPyear() {
        return pyear;
    }

    public void setPyear(String pyear) {
        this.pyear = pyear;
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

    public int getViewnum() {
        return viewnum;
    }

    public void setViewnum(int viewnum) {
        this.viewnum = viewnum;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public String getContent4() {
        return content4;
    }

    public void setContent4(String content4) {
        this.content4 = content4;
    }

    public String getContent5() {
        return content5;
    }

    public void setContent5(String content5) {
        this.content5 = content5;
    }

    public String getContent6() {
        return content6;
    }

    public void setContent6(String content6) {
        this.content6 = content6;
    }

    public CategoryA getCategory() {
        return category;
    }

    public void setCategory(CategoryA category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Omits picurl and content1 to content6; a null category prints as the text null, and
        // otherwise CategoryA's own toString is embedded.
        return "ContentA [catid=" + catid + ", catid2=" + catid2 + ", cmpid=" + cmpid + ", contenttext=" + contenttext + ", createdDate=" + createdDate + ", id=" + id + ", isshow=" + isshow + ", ordernum=" + ordernum + ", phone=" + phone + ", pyear=" + pyear + ", showname=" + showname + ", stitle=" + stitle + ", stype=" + stype + ", templatecode=" + templatecode + ", title=" + title + ", viewnum=" + viewnum + ", category=" + category + "]";
    }

}
