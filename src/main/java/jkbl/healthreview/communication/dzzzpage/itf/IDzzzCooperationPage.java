/*
 * Callback contract for a cooperation screen, with the same shape as the contribution one: a
 * detail, a comment list, and the results of deleting, posting or replying.
 */
package jkbl.healthreview.communication.dzzzpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;

public interface IDzzzCooperationPage {
    void onGetDetail(int code, String msg, DetailA detail);
    
    void onGetCommentList(int code, String msg, List<MessageA> messageList);
    
    void onDelComment(int code, String msg, MessageA comment);
    
    void onNewComment(int code, String msg, MessageA comment);
    
    void onReplyComment(int code, String msg, MessageA comment);
}
