/*
 * Holds one phone contact: display name, number, and the sort letter that FragContacts sets to an
 * uppercase A to Z or "#" and PinyinComparator orders by.
 */
package jkbl.healthreview.bean;

/**
 * 通讯录联系人：姓名、号码、拼音首字母
 */
public class GroupMemberBean {
	private String name;
	private String number;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
