/*
 * Callback contract receiving a UserInfo result and, separately, a logout outcome.
 */
package jkbl.healthreview.communication.userinfo.itf;

import jkbl.healthreview.communication.userinfo.model.UserInfo;

public interface ISet {
	void onGetInfo(int errorno,String errormsg,UserInfo result);
	void onLogout(int errorno,String errormsg);
}
