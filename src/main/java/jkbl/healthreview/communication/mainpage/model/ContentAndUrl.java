/*
 * Reads the "content" and "url" keys of one JSON object into a Serializable pair, and toString
 * prints both values.
 */
package jkbl.healthreview.communication.mainpage.model;

import java.io.Serializable;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

/**
 * 广告内容（文字或图片地址）及其链接
 */
public class ContentAndUrl implements Serializable
{
	private String content;
	private String url;

	public static ContentAndUrl fromJson(TopsJSonObject tops)
	{
		// A null object gives null rather than an empty pair.
		if (null == tops)
		{
			return null;
		}
		ContentAndUrl cau = new ContentAndUrl();
		cau.setContent(tops.getTopsString("content"));
		cau.setUrl(tops.getTopsString("url"));
		return cau;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "ContentAndUrl [content=" + content + ", url=" + url + "]";
	}
}
