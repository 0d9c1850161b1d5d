/*
 * Calls DemoTestServantImpl directly, with no RPC proxy, and checks the results of its three
 * methods; one servant instance is shared by all tests.
 */
package com.qq.component.server.demoserver.impl;

import static org.junit.Assert.*;

import com.qq.cloud.taf.common.support.Holder;
import com.qq.component.server.demoserver.demoserver.TestBean;
import org.junit.Test;

public class DemoTestServantImplTest {
	private static final DemoTestServantImpl servant = new DemoTestServantImpl();

	@Test
	public void testFuncFillsTheHolderAndReturnsTheTimeInSeconds() {
		Holder<TestBean> empty = new Holder<TestBean>();
		long before = System.currentTimeMillis() / 1000;
		int seconds = servant.testFunc(10001, empty);
		// The result is bounded by wall-clock seconds read before and after, so a call that
		// crosses a second boundary still passes.
		assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
		assertEquals("server return", empty.value.bbb);

		Holder<TestBean> full = new Holder<TestBean>();
		TestBean bean = new TestBean(7, "", null, null);
		full.value = bean;
		servant.testFunc(10001, full);
		// A holder that already has a bean must keep that same instance and only have its bbb
		// overwritten.
		assertSame(bean, full.value);
		assertEquals("server return", bean.bbb);
	}

	@Test
	public void testFuncObjReturnsAFilledBean() {
		assertEquals("server return", servant.testFuncObj(10001).bbb);
	}

	@Test
	public void testKafkaProxyObjReturnsZero() {
		assertEquals(0, servant.testKafkaProxyObj("10001"));
	}
}
