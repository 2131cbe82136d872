/*
 * Callback that hands a page one parsed detail record, plus a status code and message.
 */
package jkbl.healthreview.communication.yyghpage.itf;

import jkbl.healthreview.communication.common.DetailA;

// 客户端于Yyghpage动打交道的接口
public interface IYyghPage {

	public void onGetDetail(int ret, String msg, DetailA da);
}
