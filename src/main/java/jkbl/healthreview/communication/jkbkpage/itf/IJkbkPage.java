/*
 * Single callback that delivers a search result as a ContentA, with its result code and error
 * message.
 */
package jkbl.healthreview.communication.jkbkpage.itf;

import jkbl.healthreview.communication.common.ContentA;

public interface IJkbkPage {

	public void onSearch(int code, String errorMsg, ContentA contentA);
}
