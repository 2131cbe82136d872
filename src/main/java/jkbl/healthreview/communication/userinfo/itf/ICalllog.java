/*
 * Callback contract that receives an error number, a message and a list of Callpay records.
 */
package jkbl.healthreview.communication.userinfo.itf;

import java.util.List;

import jkbl.healthreview.communication.userinfo.model.Callpay;

public interface ICalllog {
	void onGetList(int errorno,String errormsg,List<Callpay> result);
}
