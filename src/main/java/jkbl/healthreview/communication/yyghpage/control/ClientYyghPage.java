/*
 * Requests one content detail from the server and forwards the parsed result to an IYyghPage.
 * getDetail posts the request through CommunicateWithServer, which later calls doit on its own
 * worker thread with the reply. doit uses the echoed "method" parameter to recognise which request
 * the reply answers.
 */
package jkbl.healthreview.communication.yyghpage.control;

import java.util.HashMap;
import java.util.Map;

import jkbl.healthreview.communication.base.BaseUrl;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.yyghpage.itf.IYyghPage;
import jkbl.healthreview.topssdk.http.CommunicateWithServer;
import jkbl.healthreview.topssdk.http.ICommunicateResultDealer;
import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class ClientYyghPage implements ICommunicateResultDealer {
	private IYyghPage displayer;

	private String serverUrl;
	
	private String method_getDetail        = "getDetail";

	private String method_getCommentList   = "getCommentList";
	private String method_delComment       = "delComment";
	private String method_replyComment     = "replyComment";
	private String method_newComment       = "newComment";

	public ClientYyghPage(IYyghPage dl) {
		displayer = dl;
		this.serverUrl = BaseUrl.SERVER;
	}

	public void getDetail() {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("method", this.method_getDetail);
		// The content id is fixed at "7", so every call asks for the same record.
		parameters.put("cid", "7");
		
		// The boolean result is ignored: if no user has been loaded, nothing is sent and the
		// displayer is never called.
		CommunicateWithServer.doit(this.serverUrl + BaseUrl.METHOD_CONTENTDETAIL,
				parameters, this, true);

	}
	@Override
	public void doit(TopsJSonObject rs) {
		SDKLog.debug(rs.toString());

		if (this.method_getDetail
				.equals(rs.getHttpCmdParameters().get("method"))) {
			// Error code "0" means the reply was wrapped successfully. Any other code, such as
			// "-1" for an empty reply, reaches the displayer as -1 with the getMsg() text and a
			// null detail.
			if ("0".equals(rs.getErrorCode())) {
				TopsJSonObject rr;
				rr = new TopsJSonObject(rs.getResult());

				DetailA detailA = DetailA.fromJson(rr);

				if (this.displayer != null) {
					this.displayer.onGetDetail(0, "", detailA);
				}
			} else {
				if (this.displayer != null) {
					this.displayer.onGetDetail(-1, rs.getMsg(), null);
				}
			}
		}
	}
}
