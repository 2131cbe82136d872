/*
 * Callbacks for a browse page: the department and population lists arrive as CategoryA, and the
 * disease lists for a department or a population arrive as ContentA, each with a result code and
 * an error message.
 */
package jkbl.healthreview.communication.jkbkpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;

public interface IJbbkPage {

	public void onGetDepartmentList(int code, String errorMsg,
			List<CategoryA> categoryAs);
	public void onGetDiseaseListByDepartment(int code, String errorMsg,
			List<ContentA> contentAs);
	public void onGetPopulationList(int code, String errorMsg,
			List<CategoryA> categoryAs);
	public void onGetDiseaseListByPopulation(int code, String errorMsg,
			List<ContentA> contentAs);
}
