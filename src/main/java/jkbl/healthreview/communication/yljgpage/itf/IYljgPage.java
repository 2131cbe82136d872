/*
 * Callback contract for a list page: region and department category lists arrive through two
 * methods, and hospital lists filtered by region or by department arrive through the other two,
 * each with a status code and message.
 */
package jkbl.healthreview.communication.yljgpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;

//客户端于YLJG:ListPage   打交道的接口
public interface IYljgPage {
	public void onGetRegionList(int ret, String msg, List<CategoryA> categoryAs);
	public void onGetDepartmentList(int ret, String msg, List<CategoryA> categoryAs);
	public void onGetHospitalListByRegion(int ret, String msg, List<ContentA> contentAs);
	public void onGetHospitalListByDepartment(int ret, String msg, List<ContentA> contentAs);
}
