/*
 * Callbacks for a vaccine page: time entries arrive as CategoryA and vaccines as ContentA, each
 * with a result code and an error message.
 */
package jkbl.healthreview.communication.jkbkpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;

public interface IYmPage {

	public void onGetVaccineTimeList(int code, String errorMsg,
			List<CategoryA> categoryAs);
	public void onGetVaccineList(int code, String errorMsg,
			List<ContentA> contentAs);
}
