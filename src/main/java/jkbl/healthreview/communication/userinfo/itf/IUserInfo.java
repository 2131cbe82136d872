/*
 * Callback contract of six handlers. Each gets an error number, a message and a typed result:
 * UserInfo for three, int for two and double for one.
 */
package jkbl.healthreview.communication.userinfo.itf;

import jkbl.healthreview.communication.userinfo.model.UserInfo;

public interface IUserInfo {
	void onLogin(int errorno,String errormsg,UserInfo result);
	void onRegister(int errorno,String errormsg,UserInfo result);
	void onGetFavoriteNum(int errorno,String errormsg,int result);
	void onRegisterPhone(int errorno,String errormsg,int result);
	void onGetInfo(int errorno,String errormsg,UserInfo result);
	void onGetBalance(int errorno,String errormsg,double result);
}
