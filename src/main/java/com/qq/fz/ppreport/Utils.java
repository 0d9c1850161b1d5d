package com.qq.fz.ppreport;

public class Utils {
	/**
	 * Two lowercase hex digits a byte.
	 */
	public static String byte2hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// The 0xff mask keeps a negative byte to two digits, so -1 gives "ff".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/**
	 * A dotted IPv4 address to an int, the first number in the highest byte.
	 */
	public static int ipString2int(String ip) {
		int n = 0;
		for (String part : ip.split("\\.")) {
			n = (n << 8) | Integer.parseInt(part);
		}
		return n;
	}
}
