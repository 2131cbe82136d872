/*
 * Listener receiving search results as a content list, with code and message.
 */
package jkbl.healthreview.communication.homepage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.ContentA;

public interface ISearchPage {

	void onSearch(int code, String msg, List<ContentA> contents);

}
