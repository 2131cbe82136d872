/*
 * Builds an advertisement block from a TopsJSonObject: one text entry, up to three picture lists
 * and a hotline number, as received by ICallingPage and IMainPage in onGetHead8. fromJson reads
 * the "txt", "pic" and "hotline" lists in turn and stores each result through its setter. It falls
 * back to an empty default when a list is too short, so every field is non-null on a non-null
 * result. The rest of the class is accessors and a toString for carrying the parsed data.
 */
package jkbl.healthreview.communication.mainpage.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.topssdk.utils.TopsJSonObject;

import org.json.JSONArray;
import org.json.JSONException;

public class Advertisement implements Serializable
{
	private ContentAndUrl txt;
	private List<ContentAndUrl> pic1;//第一张图片
	private List<ContentAndUrl> pic2;//第二张图片
	private List<ContentAndUrl> pic3;//第三张图片
	private String hotline;//拨打的电话
	
	
	/**
	 * Returns null when tops is null; otherwise a new object with all five fields assigned.
	 */
	public static Advertisement fromJson(TopsJSonObject tops)
	{
		Advertisement advs = null;
		if (null == tops)
		{
			
		}
		else
		{
			advs = new Advertisement();
			//广告的文字部分
			List<TopsJSonObject> txt = tops.getTopsJSONList("txt");
			ContentAndUrl txts = new ContentAndUrl();
			// Only the first "txt" element is read; with none, txt is an empty ContentAndUrl
			// rather than null.
			if (txt.size()>0)
			{
				txts = ContentAndUrl.fromJson(txt.get(0));
			}
			advs.setTxt(txts);
			//广告的图片内容
			List<TopsJSonObject> pic = tops.getTopsJSONList("pic");
			List<ContentAndUrl> pic1 = new ArrayList<ContentAndUrl>();
			// Picture slot n comes from the n-th "pic" element, whose "content" and "url" arrays
			// are paired by index: a content array of length 2 gives two items, content[0] with
			// url[0] and content[1] with url[1].
			if (pic.size()>0) 
			{
				TopsJSonObject topss = pic.get(0);
				JSONArray topsContentArray = topss.getTopsJSONArray("content");
				JSONArray topsUrlArray = topss.getTopsJSONArray("url");
				// The loop length follows the content array only; if url is shorter, getString
				// throws JSONException, which is caught, so that item keeps its content, has no
				// url, and is still added.
				for (int i = 0; i < topsContentArray.length(); i++)
				{
					ContentAndUrl cau = new ContentAndUrl();
					try {
						cau.setContent(topsContentArray.getString(i));
						cau.setUrl(topsUrlArray.getString(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pic1.add(cau);
				}
			}
			advs.setPic1(pic1);
			//广告的图片内容，第二张
			List<ContentAndUrl> pic2 = new ArrayList<ContentAndUrl>();
			// A "pic" list of length 2 fills pic1 and pic2 and leaves pic3 as an empty list.
			if (pic.size()>1) 
			{
				TopsJSonObject topss = pic.get(1);
				JSONArray topsContentArray = topss.getTopsJSONArray("content");
				JSONArray topsUrlArray = topss.getTopsJSONArray("url");
				for (int i = 0; i < topsContentArray.length(); i++)
				{
					ContentAndUrl cau = new ContentAndUrl();
					try {
						cau.setContent(topsContentArray.getString(i));
						cau.setUrl(topsUrlArray.getString(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pic2.add(cau);
				}
			}
			advs.setPic2(pic2);
			//广告的图片内容，第三张
			List<ContentAndUrl> pic3 = new ArrayList<ContentAndUrl>();
			if (pic.size()>2) 
			{
				TopsJSonObject topss = pic.get(2);
				JSONArray topsContentArray = topss.getTopsJSONArray("content");
				JSONArray topsUrlArray = topss.getTopsJSONArray("url");
				for (int i = 0; i < topsContentArray.length(); i++)
				{
					ContentAndUrl cau = new ContentAndUrl();
					try {
						cau.setContent(topsContentArray.getString(i));
						cau.setUrl(topsUrlArray.getString(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pic3.add(cau);
				}
			}
			advs.setPic3(pic3);
			//拨打的电话
			List<TopsJSonObject> hotline = tops.getTopsJSONList("hotline");
			String hotlines = "";
			// Hotline stays the empty string when the "hotline" list is empty; only the first
			// element's "content" is taken.
			if (hotline.size()>0)
			{
				hotlines = hotline.get(0).getTopsString("content");
			}
			advs.setHotline(hotlines);
		}
		return advs;
	}
	

	public ContentAndUrl getTxt() {
		return txt;
	}
	public void setTxt(ContentAndUrl txt) {
		this.txt = txt;
	}
	public List<ContentAndUrl> getPic1() {
		return pic1;
	}
	public void setPic1(List<ContentAndUrl> pic1) {
		this.pic1 = pic1;
	}
	public List<ContentAndUrl> getPic2() {
		return pic2;
	}
	public void setPic2(List<ContentAndUrl> pic2) {
		this.pic2 = pic2;
	}
	public List<ContentAndUrl> getPic3() {
		return pic3;
	}
	public void setPic3(List<ContentAndUrl> pic3) {
		this.pic3 = pic3;
	}
	public String getHotline() {
		return hotline;
	}
	public void setHotline(String hotline) {
		this.hotline = hotline;
	}


	@Override
	public String toString() {
		return "Advertisement [txt=" + txt + ", pic1=" + pic1 + ", pic2="
				+ pic2 + ", pic3=" + pic3 + ", hotline=" + hotline + "]";
	}
	
	
}
