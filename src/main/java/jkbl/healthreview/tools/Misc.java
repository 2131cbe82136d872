/*
 * Static helpers for reading a stream into bytes, checking digit strings, prompting garbage
 * collection and scrambling a password by character substitution.
 */
package jkbl.healthreview.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Misc {
	public static byte[] getData(InputStream in, String encoding) throws IOException {
		byte[] valueBs = null;
		if (in == null)
			return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] tmp = new byte[4096];
		int size;
		gcIfLowMemory();
		// Reads 4096-byte chunks until read returns -1; the caller's stream is left open.
		while ((size = in.read(tmp)) >= 0) {// 读取一个文件块
			baos.write(tmp, 0, size);
		}
		valueBs = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception ex) {

		}
		return valueBs;
	}
	
	public static boolean isNum(String s) {
		// Returns true for null and for the empty string, since the loop never runs; any char
		// outside '0'..'9' flips the result to false.
		boolean result = true;
		if (s != null) {
			char[] sx = s.toCharArray();
			for (int i = 0; i < s.length(); i++) {
				if (sx[i] > '9' || sx[i] < '0') {
					result = false;
				}
			}
		}
		return result;
	}
	
	public static void gcIfLowMemory()
	{
		long fn = Runtime.getRuntime().freeMemory();
		
		if(fn < 10*1024)//free memory is less than 10K
		{
			System.gc();
			fn = Runtime.getRuntime().freeMemory();
		}
	}
	
	public static void Gc(){
		System.gc();
	}
	
	public static String getFreeMemory(){
		long fn = Runtime.getRuntime().freeMemory();
		// Integer division truncates, so 5000 free bytes yields "4k".
		fn = fn/1024l;
		return fn+"k";
	}
	
	public static String cryptDataByPwd(String psw) {
		if (psw == null || psw.length() == 0)
			return null;
		char[] p = new char[psw.length()];
		int n = psw.length();
		if (n > 512)
			n = 512;// 最多只处理前512个字符
		for (int i = 0; i < n; i++) {
			int c = psw.charAt(i);
			// Lowercase letters become mirrored uppercase: 'a' (97) goes to 65, then 90-65+65 =
			// 90, which is 'Z'. Uppercase letters mirror to lowercase the same way, so applying
			// the method twice restores letters and digits.
			if (c > 96 && c < 123)// 小写字母
			{
				c -= 32;// 对应到大写字母
				c = 90 - c + 65;
			} else if (c > 64 && c < 91)// 大写字母
			{
				c += 32;// 对应到小写字母
				c = 122 - c + 97;
			} else if (c >= '0' && c <= '4')// 0到4
			{
				c += 5;
			} else if (c >= '5' && c <= '9')// 5到9
			{
				c -= 5;
			}

			p[i] = (char) c;
		}
		return new String(p);

	}
}
