// Stand-in for the maker's utility library string helpers: date formatting.
package com.qq.jutil.string;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {
	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
