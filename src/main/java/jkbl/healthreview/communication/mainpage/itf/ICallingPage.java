package jkbl.healthreview.communication.mainpage.itf;

import jkbl.healthreview.communication.mainpage.model.Advertisement;

/**
 * Receives advertisement content for the calling page, with its error code and message.
 */
public interface ICallingPage 
{
	/**
	 * 获得广告的内容
	 * @param errorCode
	 * @param msg
	 * @param advs
	 */
	public void onGetHead8(int errorCode, String msg, Advertisement advs);
}
