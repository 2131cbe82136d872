package jkbl.healthreview.communication.jkbkpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;

public interface IJbDetailPage {

	public void onGetDetail(int which, String errorMsg,
			DetailA detailA);
	public void onGetCommentList(int which, String errorMsg, List<MessageA> messageAs);
	public void onNewComment(int which, String errorMsg, MessageA messageA);
	public void onDelComment(int which, String errorMsg, MessageA messageA);
	public void onReplyComment(int which, String errorMsg, MessageA messageA);
}
