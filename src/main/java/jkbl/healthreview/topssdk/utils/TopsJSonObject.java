/*
 * Wraps an org.json JSONObject with getters that catch JSON errors. Each getter returns null,
 * false or a default supplied by the caller when the object is null, the key is absent or the
 * value has the wrong type. Response helpers read fixed keys: "code" and "msg" for status, "r" for
 * a single result and "rs" for a result list. Nested objects are wrapped in new TopsJSonObject
 * instances. The raw response text and the request parameters can also be carried along, but they
 * are only stored and returned.
 */
package jkbl.healthreview.topssdk.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopsJSonObject {
	private Map<String, String> httpCmdParameters = null;
	private JSONObject curJson = null;
	private String rawJSONString;

	/**
	 * Throws JSONException when the text is not a JSON object. Only this constructor records the
	 * raw text.
	 */
	public TopsJSonObject(String jsonStr) throws JSONException {
		super();
		rawJSONString = jsonStr;
		curJson = new JSONObject(jsonStr);
	}

	/**
	 * Wraps the given object as is, and rawJSONString stays null.
	 */
	public TopsJSonObject(JSONObject json) {
		super();
		curJson = json;
	}

	public JSONObject getCurJson() {
		return curJson;
	}

	public int getTopsInt(String key, int defaultVal) {
		int result = defaultVal;
		if (curJson != null && curJson.has(key)) {
			try {
				result = curJson.getInt(key);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public JSONArray getTopsJSONArray(String key) {
		JSONArray result = null;
		if (curJson != null && curJson.has(key)) {
			try {
				result = curJson.getJSONArray(key);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public List<TopsJSonObject> getTopsJSONList(String key) {
		List<TopsJSonObject> result = null;
		// Returns null when the key is missing. If the value is not an array, or any element is
		// not an object, the whole result is null rather than a partial list.
		if (curJson == null || !curJson.has(key)) {
			return result;
		} else {
			try {
				JSONArray jsonSet = curJson.getJSONArray(key);
				result = new ArrayList<TopsJSonObject>();
				for (int j = 0; j < jsonSet.length(); j++) {
					result.add(new TopsJSonObject(jsonSet.getJSONObject(j)));
				}
			} catch (JSONException e1) {
				result = null;
			}
		}
		return result;
	}

	public JSONObject getTopsJSONObject(String key) {
		JSONObject result = null;
		if (curJson != null && curJson.has(key)) {
			try {
				result = curJson.getJSONObject(key);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public TopsJSonObject getTopsJSON(String key) {
		TopsJSonObject result = null;
		if (curJson != null && curJson.has(key)) {
			try {
				result = new TopsJSonObject(curJson.getJSONObject(key));
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public long getTopsLong(String key, long defaultVal) {
		long result = defaultVal;
		if (curJson != null && curJson.has(key)) {
			try {
				result = curJson.getLong(key);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public String getTopsString(String key) {
		String result = null;
		if (curJson != null && curJson.has(key)) {
			try {
				result = curJson.getString(key);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	/**
	 * A stored 0 is treated as no date and gives null, as does a missing or non-numeric value. Any
	 * other value is read as milliseconds since the epoch.
	 */
	public Date getTopsDateTimeByTimestamp(String key) {
		Date result = null;
		if (curJson != null && curJson.has(key)) {
			try {
				long timeStamp = curJson.getLong(key);
				if(timeStamp!=0){
					result = new Date(timeStamp);
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Unlike the other getters, this one skips the has check. A missing key makes getBoolean
	 * throw, which is caught and gives false.
	 */
	public boolean getTopsBoolean(String key) {
		boolean result = false;
		if (curJson != null) {
			try {
				result = curJson.getBoolean(key);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public double getTopsDouble(String key, double defaultVal) {
		double result = defaultVal;
		if (curJson != null && curJson.has(key)) {
			try {
				result = curJson.getDouble(key);
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public String getErrorCode() {
		return getTopsString("code");
	}

	public String getMsg() {
		return getTopsString("msg");
	}

	public String getResultString() {
		return getTopsString("r");
	}

	public JSONObject getResult() {
		return getTopsJSONObject("r");
	}

	public TopsJSonObject getResultObject() {
		JSONObject resultJson = getResult();
		return resultJson == null ? null : new TopsJSonObject(resultJson);
	}

	public JSONArray getResultSet() {
		return getTopsJSONArray("rs");
	}

	/**
	 * Unlike getTopsJSONList, elements that are not objects are skipped and the rest are kept, so
	 * [{}, 5, {}] gives two entries.
	 */
	public List<TopsJSonObject> getResultSetObject() {
		JSONArray js = getResultSet();
		List<TopsJSonObject> result = null;
		if (js == null) {
			result = null;
		} else {
			result = new ArrayList<TopsJSonObject>();
			for (int i = 0; i < js.length(); i++) {
				try {
					result.add(new TopsJSonObject(js.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	public String toString() {
		// Null only when the wrapped JSONObject is null, because the string constructor either
		// sets curJson or throws.
		return curJson == null ? null : curJson.toString();
	}

	public Map<String, String> getHttpCmdParameters() {
		return httpCmdParameters;
	}

	public void setHttpCmdParameters(Map<String, String> httpCmdParameters) {
		this.httpCmdParameters = httpCmdParameters;
	}

	public String getRawJSONString() {
		return rawJSONString;
	}

	public void setRawJSONString(String rawJSONString) {
		this.rawJSONString = rawJSONString;
	}
}
