/*
 * Static string helpers for comparing, phone number checks, whitespace removal, reading streams,
 * joining and splitting with commas, quoted SQL lists, character-class checks and URL encoding.
 */
package jkbl.healthreview.topssdk.utils;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作工具类
 */
public class StringUtil {

	/**
	 * null and "" count as equal. ("", null) and (null, null) give true, (null, "a") gives false,
	 * and two non-null strings are compared with equals.
	 */
	public static boolean compareString(String str1, String str2) {
		// str1或str2都是null或者""
		if ((str1 == null && (str2 == null || "".equals(str2)))
				|| (str2 == null && (str1 == null || "".equals(str1)))) {
			return true;
		}
		if (str1 == null || str2 == null) {
			return false;
		}
		return str1.equals(str2);
	}

	/**
	 * 判断Tel是否合法
	 * 
	 * @param tel
	 * @return
	 */
	public static boolean isValidTel(String tel) {
		boolean flag = true;
		// A null or empty tel skips every check and keeps flag true, so it counts as valid.
		if (null != tel && !"".equals(tel)) {
			if (tel.length() == 11 || tel.length() == 12) {
				try {
					// Text that is not a number throws and is rejected. A number must also start
					// with 0 or 1: "01012345678" passes and "21012345678" fails.
					Long.parseLong(tel);
					if (tel.startsWith("0") || tel.startsWith("1")) {
						flag = true;
					} else {
						flag = false;
					}
				} catch (Exception e) {
					flag = false;
				}
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 去除空格，换行，制表符
	 * 
	 * @param str
	 * @return
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// Every whitespace run is removed, so "a b\tc\n" becomes "abc". A null input gives "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * 判断手机号是否合法
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isMobile(String mobile) {
		// matches() needs the whole string: "1", one of 3, 4, 5 or 8, then 9 digits, 11
		// characters in all, e.g. "13812345678".
		String regular = "1[3458]{1}\\d{9}";
		Pattern p = Pattern.compile(regular);
		boolean flag = false;
		if (mobile != null) {
			Matcher m = p.matcher(mobile);
			flag = m.matches();
		}
		return flag;

	}

	/**
	 * 将输入流对象转化成字符串
	 * 
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static String InputStreamTOString(java.io.InputStream in)
			throws Exception {
		java.io.ByteArrayOutputStream outStream = new java.io.ByteArrayOutputStream();
		// Reads in 4069-byte chunks until the end of the stream, then decodes all the bytes as
		// UTF-8 at once, so a multi-byte character split across two chunks still decodes
		// correctly. The stream is left open.
		byte[] data = new byte[4069];
		int count = -1;
		while ((count = in.read(data, 0, 4069)) != -1)
			outStream.write(data, 0, count);
		return new String(outStream.toByteArray(), "UTF-8");
	}

	/**
	 * Joins with commas: [a, b] gives "a,b" and an empty collection gives "".
	 */
	public static String toString(Collection<String> items) {
		// null until the first item, so an empty first item still gets its separator
		String result = null;
		for (Iterator<String> i = items.iterator(); i.hasNext();) {
			if (result == null) {
				result = String.valueOf(i.next());
			} else {
				result += "," + i.next();
			}
		}
		return result == null ? "" : result;
	}

	public static String toStringForSql(Collection<String> items) {
		String result = "";
		for (Iterator<String> i = items.iterator(); i.hasNext();) {
			// 单引号转义，防止SQL注入
			if ("".equals(result)) {
				// Wraps each item in single quotes and doubles any quotes inside it, so [O'Neil,
				// x] gives 'O''Neil','x'. The result is empty only before the first item.
				result += "'" + String.valueOf(i.next()).replace("'", "''") + "'";
			} else {
				result += ",'" + String.valueOf(i.next()).replace("'", "''") + "'";
			}
		}
		return result;
	}

	public static void main(String[] args) {
		System.out.println(isConSpeCharacters("\ufffd\ufffd\ufffd\ufffdjust123t"));
	}

	public static boolean isConSpeCharacters(String string) {
		// Strips runs of Chinese characters, lowercase, uppercase, digits, hyphens, underscores
		// and whitespace, and returns true when nothing is left. "aB1-_" gives true, while "a!b"
		// leaves "!" and gives false.
		String regex = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*";
		String string2 = string.replaceAll(regex, "");
		return string2.length() == 0;
	}

	public static Set<String> getSet(String str) {
		Set<String> result = new HashSet<String>();
		if (str != null && !"".equals(str)) {
			// split drops trailing empty strings and the set drops duplicates, so "a,b,a," gives
			// {a, b}.
			String[] x = str.split(",");
			for (int i = 0; i < x.length; i++) {
				result.add(x[i]);
			}
		}
		return result;
	}

	public static String toUtf8(String src) {
		if (src != null) {
			try {
				// URL-encodes as UTF-8, so "a b" becomes "a+b". A null input is returned
				// unchanged.
				return java.net.URLEncoder.encode(src, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}

		return src;
	}

}
