/*
 * Plain data holder for one Favorite record, built from a TopsJSonObject by fromJson and exposed
 * through getters and setters. Five fields are ints and three are strings, and toString prints all
 * of them in declaration order.
 */
package jkbl.healthreview.communication.userinfo.model;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class Favorite {
	private int cid;
	private int cmpid;
	private int id;
	private int iscancel;
	private String ctitle;
	private int ctype;
	private String username;
	private String cancelname;
	
	/**
	 * Returns null for a null object. Each of the five int fields is read with getTopsInt and -1
	 * as its fallback, so a field that falls back reads -1 rather than the 0 that Callpay.fromJson
	 * passes. The three strings come from getTopsString.
	 */
	public static Favorite fromJson(TopsJSonObject jo) {
		if(null == jo) return null;
		Favorite fv = new Favorite();
		fv.setCid(jo.getTopsInt("cid", -1));
		fv.setCmpid(jo.getTopsInt("cmpid", -1));
		fv.setId(jo.getTopsInt("id", -1));
		fv.setIscancel(jo.getTopsInt("iscancel", -1));
		fv.setCtitle(jo.getTopsString("ctitle"));
		fv.setCtype(jo.getTopsInt("ctype", -1));
		fv.setUsername(jo.getTopsString("username"));
		fv.setCancelname(jo.getTopsString("cancelname"));
		return fv;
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
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCancelname() {
		return cancelname;
	}
	public void setCancelname(String cancelname) {
		this.cancelname = cancelname;
	}
	@Override
	public String toString() {
		return "Favorite [cid=" + cid + ", cmpid=" + cmpid + ", id=" + id
				+ ", iscancel=" + iscancel + ", ctitle=" + ctitle + ", ctype="
				+ ctype + ", username=" + username + ", cancelname="
				+ cancelname + "]";
	}
	
	
	
}
