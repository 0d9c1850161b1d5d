// Stand-in for the RPC framework's JceUtil: null-safe field comparison, arrays by content.
package com.qq.cloud.taf.protocol.util;

import java.util.Objects;

public class JceUtil {
	public static boolean equals(Object a, Object b) {
		return Objects.deepEquals(a, b);
	}
}
