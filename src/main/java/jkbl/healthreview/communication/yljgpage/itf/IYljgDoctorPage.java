/*
 * Callback through which a doctor page receives one parsed detail record with a status code and
 * message.
 */
package jkbl.healthreview.communication.yljgpage.itf;

import jkbl.healthreview.communication.common.DetailA;

//客户端于YLJG:DoctorPage打交道的接口
public interface IYljgDoctorPage {
	public void onGetDetail(int ret, String msg, DetailA detailA);
}
