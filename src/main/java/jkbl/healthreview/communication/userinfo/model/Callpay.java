/*
 * Plain data holder for one Callpay record, built from a TopsJSonObject by fromJson and otherwise
 * read and written through getters and setters. start_time and end_time are kept as strings, so no
 * date parsing happens here. Only billing_time and field_fee are read as ints.
 */
package jkbl.healthreview.communication.userinfo.model;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class Callpay {
	private String raw_to_number;
	private String start_time;
	private String end_time;
	private String field_rate;
	private int billing_time;
	private int field_fee;
	/**
	 * Returns null for a null object. Otherwise it reads the four string fields with getTopsString
	 * and the two int fields with getTopsInt, passing 0 as each one's fallback value.
	 */
	public static Callpay fromJson(TopsJSonObject jo) {
		if(null == jo) return null;
		Callpay cp = new Callpay();
		cp.setRaw_to_number(jo.getTopsString("raw_to_number"));
		cp.setStart_time(jo.getTopsString("start_time"));
		cp.setEnd_time(jo.getTopsString("end_time"));
		cp.setField_rate(jo.getTopsString("field_rate"));
		cp.setBilling_time(jo.getTopsInt("billing_time", 0));
		cp.setField_fee(jo.getTopsInt("field_fee", 0));
		return cp;
	}

	public String getRaw_to_number() {
		return raw_to_number;
	}
	public void setRaw_to_number(String raw_to_number) {
		this.raw_to_number = raw_to_number;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getField_rate() {
		return field_rate;
	}
	public void setField_rate(String field_rate) {
		this.field_rate = field_rate;
	}
	public int getBilling_time() {
		return billing_time;
	}
	public void setBilling_time(int billing_time) {
		this.billing_time = billing_time;
	}
	public int getField_fee() {
		return field_fee;
	}
	public void setField_fee(int field_fee) {
		this.field_fee = field_fee;
	}
	@Override
	public String toString() {
		// The label is written in lower case as callpay, and the fields appear in declaration
		// order.
		return "callpay [raw_to_number=" + raw_to_number + ", start_time="
				+ start_time + ", end_time=" + end_time + ", field_rate="
				+ field_rate + ", billing_time=" + billing_time
				+ ", field_fee=" + field_fee + "]";
	}
}
