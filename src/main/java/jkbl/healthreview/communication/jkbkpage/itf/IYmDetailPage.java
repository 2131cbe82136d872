/*
 * Vaccine detail callbacks, shaped like IJbDetailPage: one DetailA, a list of MessageA comments,
 * or a single comment that was added, deleted or replied to, each with a result code and an error
 * message.
 */
package jkbl.healthreview.communication.jkbkpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;

public interface IYmDetailPage {

	public void onGetVaccineDetail(int code, String errorMsg,
			DetailA detailA);
	public void onGetCommentList(int code, String errorMsg, List<MessageA> messageAs);
	public void onNewComment(int code, String errorMsg, MessageA messageA);
	public void onDelComment(int code, String errorMsg, MessageA messageA);
	public void onReplyComment(int code, String errorMsg, MessageA messageA);
}
