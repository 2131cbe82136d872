/*
 * Turns Chinese characters into toneless lowercase pinyin with pinyin4j, through one shared
 * instance that keeps a fixed output format.
 */
package jkbl.healthreview.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();
	private HanyuPinyinOutputFormat format;

	private CharacterParser() {
		format = new HanyuPinyinOutputFormat();
		// Lowercase with no tone marks, so "李" yields "li" rather than a toned form.
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 返回一个词的拼音，非汉字原样保留，null按空串处理
	 */
	public String getSpelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		if (chs == null) {
			return "";
		}
		for (char c : chs.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyin != null && pinyin.length > 0) {
				// For a character with several readings, only the first reading returned is used.
				buffer.append(pinyin[0]);
			} else {
				// Characters with no pinyin, such as digits and Latin letters, are copied
				// unchanged: "李A1" gives "liA1".
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
