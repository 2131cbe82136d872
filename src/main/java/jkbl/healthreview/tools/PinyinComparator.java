/*
 * Orders contacts by their sort letter, with "#" after every letter; both sort letters must be
 * non-null.
 */
package jkbl.healthreview.tools;

import java.util.Comparator;

import jkbl.healthreview.bean.GroupMemberBean;

/**
 * 按拼音首字母排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

	@Override
	public int compare(GroupMemberBean o1, GroupMemberBean o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			// Equal letters tie, and since Collections.sort is stable, such contacts keep the
			// order in which the query returned them.
			return 0;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
