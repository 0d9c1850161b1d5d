package com.qq.fz.ppreport.proxy.logstat;

import static org.junit.Assert.*;

import com.qq.cloud.taf.protocol.codec.jce.JceInputStream;
import com.qq.cloud.taf.protocol.codec.jce.JceOutputStream;
import org.junit.Test;

import java.util.Arrays;

public class StatStructsTest {
	/**
	 * Writes the struct as a field and reads a new one back through its writeTo and readFrom.
	 */
	static Object roundTrip(Object struct) {
		JceOutputStream os = new JceOutputStream();
		os.write(struct, 0);
		return new JceInputStream(os.toByteArray()).read(struct, 0, true);
	}

	@Test
	public void statLogRoundTrips() {
		StatLog log = new StatLog("opp_app", Arrays.asList("a", "b\u0000\u00ff"), null, "flag", 70000);
		StatLog copy = (StatLog) roundTrip(log);
		assertEquals(log, copy);
		copy.extend = 1;
		assertNotEquals(log, copy);
	}

	@Test
	public void statContentRoundTripsWithItsValues() {
		StatContent content = new StatContent(Arrays.asList("k1", "键"),
				Arrays.asList(new StatValue("Sum", 1.5f, 3), new StatValue("Sum", -2.25f, 5000000000L)));
		StatContent copy = (StatContent) roundTrip(content);
		assertEquals(content, copy);
		copy.values.get(1).count = 4;
		assertNotEquals(content, copy);
	}

	@Test
	public void statOneLogRoundTrips() {
		StatOneLog log = new StatOneLog("opp_app", Arrays.asList("k"), Arrays.asList(new StatValue("Sum", 0, -300)));
		StatOneLog copy = (StatOneLog) roundTrip(log);
		assertEquals(log, copy);
		copy.logname = "other";
		assertNotEquals(log, copy);
	}

	@Test(expected = RuntimeException.class)
	public void statContentWithoutValuesFailsToRead() {
		JceOutputStream os = new JceOutputStream();
		os.write(Arrays.asList("k1"), 0);
		new StatContent().readFrom(new JceInputStream(os.toByteArray()));
	}
}
