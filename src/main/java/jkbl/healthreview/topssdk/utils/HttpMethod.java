/*
 * Sends blocking HTTP requests with Apache HttpClient and turns failures into the SDK's own
 * exceptions. post encodes a map as a UTF-8 form body and can add request headers, while get
 * fetches a URL. Both build a fresh client per call with the shared connect and read timeouts. On
 * status 200 they return the response body as a string, and on any other status they return null.
 * Protocol errors and body-parsing errors become ConfigErrorException, and I/O errors become
 * NetWorkFailException.
 */
package jkbl.healthreview.topssdk.utils;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jkbl.healthreview.topssdk.exception.ConfigErrorException;
import jkbl.healthreview.topssdk.exception.NetWorkFailException;
import jkbl.healthreview.topssdk.exception.ProgramBugException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpMethod {
	private static int connectTimeOut = 5000;//单位毫秒/连接超时
	private static int readTimeOut = 10000;//单位毫秒/读取超时
	/**向指定的URL发送请求
	 * 
	 * @param reqUrl
	 * @param parameters
	 * @return 服务器端发回的数据 或 null（HTTP状态码不是200）
	 * @throws ConfigErrorException 本地配置错误
	 * @throws ProgramBugException 本地程序错误
	 * @throws NetWorkFailException 网络发送失败
	 */
	public static String post(String reqUrl, Map<String, String> parameters)
			throws NetWorkFailException, ProgramBugException,
			ConfigErrorException {
		// Sends the form with no extra request headers.
		return post(reqUrl, parameters, null);
	}

	public static String post(String reqUrl, Map<String, String> parameters,
			Map<String, String> reqProperty) throws NetWorkFailException,
			ProgramBugException, ConfigErrorException {
		HttpPost httpPost = new HttpPost(reqUrl); // 创建HttpPost对象
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Entries whose value is null are left out of the form, and keys and values are sent as
		// their toString text.
		Iterator<?> iter = parameters.entrySet().iterator();
		while (iter.hasNext()) { // 增加非空判断
			Map.Entry<?, ?> element = (Map.Entry<?, ?>) iter.next();
			if (element.getValue() != null) {
				params.add(new BasicNameValuePair(element.getKey().toString(),
						element.getValue().toString()));
			}
		}
		HttpConnectionParams.setConnectionTimeout(httpPost.getParams(),
				connectTimeOut);
		// 请求超时
		HttpConnectionParams.setSoTimeout(httpPost.getParams(), readTimeOut);
		// setHeader replaces any earlier header of the same name, so each key in this map sets
		// exactly one header.
		if (reqProperty != null) {
			Iterator<String> itKey = reqProperty.keySet().iterator();
			while (itKey.hasNext()) {
				String key = itKey.next();
				httpPost.setHeader(key, reqProperty.get(key));
			}
		}
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8)); // 参数编码为UTF8
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// UTF-8 is a standard Java charset, so failing here is reported as a local program
			// error rather than a network one.
			throw new ProgramBugException();
		}

		HttpResponse httpResponse = null;
		DefaultHttpClient client = null;
		String result = null;
		try {
			// A new client is built on every call, so no connection or cookie state carries over
			// between requests.
			client = new DefaultHttpClient();
			httpResponse = client.execute(httpPost);

		} catch (ClientProtocolException e) {
			throw new ConfigErrorException("网络协议错误");
		} catch (IOException e) {
			e.printStackTrace();
			throw new NetWorkFailException();
		}

		// Only 200 yields a body. A 404, for example, is logged through SDKLog and the method
		// returns null, so callers must check for null.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				result = EntityUtils.toString(httpResponse.getEntity());
			} catch (ParseException e) {
				throw new ConfigErrorException("网络数据错误");
			} catch (IOException e) {
				e.printStackTrace();
				throw new NetWorkFailException();
			}
		}else{
			SDKLog.debug("http错误代码="+httpResponse.getStatusLine().getStatusCode());
		}

		return result;
	}

	public static String get(String reqUrl) throws ConfigErrorException,
			NetWorkFailException {
		String result = null;
		HttpClient httpClient = null;
		HttpGet httpGet = new HttpGet(reqUrl);
		HttpConnectionParams.setConnectionTimeout(httpGet.getParams(),
				connectTimeOut);
		// 请求超时
		HttpConnectionParams.setSoTimeout(httpGet.getParams(), readTimeOut);
		HttpResponse httpResponse = null;
		// Logs the full request URL under the "topssdk" tag before sending.
		Log.d("topssdk", httpGet.getURI().toString());
		try {
			httpClient = new DefaultHttpClient();
			httpResponse = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			throw new ConfigErrorException("网络协议错误");
		} catch (IOException e) {
			throw new NetWorkFailException();
		}

		// Status handling is the same as in post, except that a non-200 status returns null
		// without being logged.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				result = EntityUtils.toString(httpResponse.getEntity());
			} catch (ParseException e) {
				throw new ConfigErrorException("网络数据错误");
			} catch (IOException e) {
				throw new NetWorkFailException();
			}
		}
		return result;
	}

}
