/*
 * Base class for a stored signed-in user: subclasses supply JSON reading and writing, and the base
 * carries the login id and login time shared by every subclass.
 */
package jkbl.healthreview.topssdk.logininfo;

import org.json.JSONObject;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

/**
 * 登录用户：登录id与登录时间，由LoginUserManager保存和读取
 */
public abstract class LoginUser {
	private String loginUserId;
	private long loginTime;

	/**
	 * 从服务器返回或本地保存的json读取用户，必须设置登录id
	 */
	public abstract void fromJSON(TopsJSonObject json) throws Exception;

	/**
	 * 返回fromJSON可读的json
	 */
	public abstract JSONObject toJson();

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
}
