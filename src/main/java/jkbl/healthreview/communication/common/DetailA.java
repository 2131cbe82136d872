/*
 * Builds a detail model from JSON by filling a new instance through ContentA.fill; null json gives
 * null.
 */
package jkbl.healthreview.communication.common;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

/**
 * 内容详情，字段与内容列表相同
 */
public class DetailA extends ContentA {

	/**
	 * 将json文本转化为model
	 */
	public static DetailA fromJson(TopsJSonObject json) {
		if (json == null) {
			return null;
		}
		DetailA model = new DetailA();
		ContentA.fill(model, json);
		return model;
	}
}
