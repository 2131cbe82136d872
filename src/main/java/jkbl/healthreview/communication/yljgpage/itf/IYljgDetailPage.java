/*
 * Callback contract through which a detail screen receives one parsed detail record and a list of
 * doctor entries, each with a status code and message.
 */
package jkbl.healthreview.communication.yljgpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.common.DetailA;

public interface IYljgDetailPage {
	public void onGetDetail(int ret, String msg, DetailA detailA);
	
	public void onGetDoctors(int ret, String msg, List<ContentA> contentAs);
}
