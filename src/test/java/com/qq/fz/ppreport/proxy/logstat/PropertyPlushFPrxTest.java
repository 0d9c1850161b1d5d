/*
 * Drives a PropertyPlushFPrx proxy from the in-process Communicator against a bound
 * LogAllotServer. Synchronous calls must return the server's 0 with or without a context map, and
 * async calls must hand their result to the matching callback_ method. The stub proxy runs async
 * calls on the calling thread, so the callbacks have already run when results is checked.
 */
package com.qq.fz.ppreport.proxy.logstat;

import static org.junit.Assert.*;

import com.qq.cloud.taf.client.Communicator;
import com.qq.cloud.taf.client.CommunicatorFactory;
import com.qq.cloud.taf.client.ServantProxyConfig;
import org.junit.Test;
import standin.LogAllotServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PropertyPlushFPrxTest {
	@Test
	public void plainAndAsyncCallsReachTheServerWithOrWithoutContext() {
		LogAllotServer server = new LogAllotServer();
		Communicator.bind("Test.LogServer.LogObj", server);
		PropertyPlushFPrx prx = (PropertyPlushFPrx) CommunicatorFactory.getInstance().getCommunicator("locator")
				.stringToProxy(PropertyPlushFPrx.class, new ServantProxyConfig("Test.LogServer.LogObj"));
		Map<String, String> context = Collections.singletonMap("k", "v");
		// An empty content list keeps the server from decoding any content.
		StatLog log = new StatLog("opp_app", new ArrayList<String>(), null, null, 0);
		List<String> results = new ArrayList<String>();
		PropertyPlushFPrxCallback callback = new PropertyPlushFPrxCallback() {
			public void callback_logstat(int ret) { results.add("logstat " + ret); }
			public void callback_mutillogstat(int ret) { results.add("mutillogstat " + ret); }
			public void callback_expired() { results.add("expired"); }
			public void callback_exception(Throwable ex) { results.add("exception"); }
		};

		assertEquals(0, prx.logstat(log));
		assertEquals(0, prx.logstat(log, context));
		assertEquals(0, prx.mutillogstat(Arrays.asList(log, log), context));
		prx.async_logstat(callback, log, context);
		prx.async_mutillogstat(callback, Arrays.asList(log));
		assertEquals(Arrays.asList("logstat 0", "mutillogstat 0"), results);
		// Six logs: one each from the two logstat calls, two from the two-item mutillogstat, one
		// from async_logstat and one from async_mutillogstat.
		assertEquals(6, server.received.size());
	}
}
