/*
 * Encodes a TestBean with its writeTo, decodes it with readFrom into a new bean, and compares the
 * two with the bean's own equals.
 */
package com.qq.component.server.demoserver.demoserver;

import static org.junit.Assert.*;

import com.qq.cloud.taf.protocol.codec.jce.JceInputStream;
import com.qq.cloud.taf.protocol.codec.jce.JceOutputStream;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class TestBeanTest {
	private static TestBean roundTrip(TestBean bean) {
		JceOutputStream os = new JceOutputStream();
		bean.writeTo(os);
		TestBean copy = new TestBean();
		copy.readFrom(new JceInputStream(os.toByteArray()));
		return copy;
	}

	@Test
	public void roundTripsWithAllFieldsAndWithTheOptionalOnesNull() {
		Map<Long, String> ddd = new HashMap<Long, String>();
		ddd.put(1L, "一");
		// 5000000000 is outside the int range, so this key must survive a LONG encoding; the empty
		// value checks a zero-length string.
		ddd.put(5000000000L, "");
		TestBean bean = new TestBean(-70000, "中文测试", new byte[] {1, -2, 0}, ddd);
		TestBean copy = roundTrip(bean);
		assertEquals(bean, copy);
		// Changing one decoded byte must break equality, so equals compares array contents and the
		// copy holds its own array.
		copy.ccc[1] = 2;
		assertNotEquals(bean, copy);

		// Null in the last two fields must also come back equal.
		TestBean sparse = new TestBean(300, "b", null, null);
		assertEquals(sparse, roundTrip(sparse));
	}
}
