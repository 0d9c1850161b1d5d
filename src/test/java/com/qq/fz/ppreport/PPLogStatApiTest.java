/*
 * Tests PPLogStatApi's reporting against an in-process LogAllotServer bound under the object name
 * the reporter calls. Values passed to the static log methods are summed per app and key list, and
 * one reporting round sends each app's sums as a single StatLog and clears them. Each content is a
 * JCE-encoded StatContent carried as an ISO-8859-1 string, so decode turns it back into keys and
 * policy:value strings. Other tests cover the idle-key threshold, the MD5 key helper under
 * concurrent callers and the local IP lookup.
 */
package com.qq.fz.ppreport;

import static org.junit.Assert.*;

import com.qq.cloud.taf.client.Communicator;
import com.qq.cloud.taf.protocol.codec.jce.JceInputStream;
import com.qq.fz.ppreport.proxy.logstat.StatContent;
import com.qq.fz.ppreport.proxy.logstat.StatLog;
import com.qq.fz.ppreport.proxy.logstat.StatValue;
import org.junit.Before;
import org.junit.Test;
import standin.LogAllotServer;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PPLogStatApiTest {
	private final LogAllotServer server = new LogAllotServer();

	@Before
	public void bindServer() {
		// Rebound before each test so every test reads a fresh server whose received list starts
		// empty; the binding map itself is static.
		Communicator.bind("WSDITIL.LogAllotServer4Comm.LogAllotObj", server);
	}

	private static void round() {
		// Calls doWork on the test thread, so a whole round has finished when this returns and no
		// waiting is needed.
		PPLogStatApi.getInstance().new ReporterThd().doWork();
	}

	/**
	 * The StatLogs the server got under this name.
	 */
	private List<StatLog> received(String logname) {
		List<StatLog> logs = new ArrayList<StatLog>();
		for (StatLog log : server.received) {
			if (log.logname.equals(logname)) {
				logs.add(log);
			}
		}
		return logs;
	}

	/**
	 * Each content of a StatLog, decoded: its keys to its values as "policy:value".
	 */
	private static Map<List<String>, List<String>> decode(StatLog log) {
		Map<List<String>, List<String>> contents = new HashMap<List<String>, List<String>>();
		for (String content : log.content) {
			StatContent sc = new StatContent();
			// ISO-8859-1 maps each char 0 to 255 back to one byte, recovering the encoded bytes
			// the string carries.
			sc.readFrom(new JceInputStream(content.getBytes(StandardCharsets.ISO_8859_1)));
			List<String> values = new ArrayList<String>();
			for (StatValue value : sc.values) {
				values.add(value.policy + ":" + value.value);
			}
			// Key lists are the map keys, so two contents with equal keys would overwrite each
			// other here.
			contents.put(sc.keys, values);
		}
		return contents;
	}

	@Test
	public void roundSendsTheSumsOfEachKeyListAndResetsThem() {
		PPLogStatApi.log("roundApp", Arrays.asList("k1", "k2"), Arrays.asList(1f, 2f));
		PPLogStatApi.log("roundApp", new String[] {"k1", "k2"}, new float[] {3f, 4f});
		// The expected sums are 1+3=4 and 2+4=6, so this call, with one value for two keys, must
		// leave them unchanged.
		PPLogStatApi.log("roundApp", new String[] {"k1", "k2"}, new float[] {5f});
		PPLogStatApi.log("roundApp", new String[] {"k3"}, new float[] {0.5f});
		// No log is expected for negativeApp, so this call with negative values and more values
		// than keys must report nothing.
		PPLogStatApi.log("negativeApp", new String[] {"k1"}, new float[] {-1f, -2f});
		round();
		List<StatLog> logs = received("opp_roundApp");
		assertEquals(1, logs.size());
		Map<List<String>, List<String>> contents = decode(logs.get(0));
		assertEquals(2, contents.size());
		assertEquals(Arrays.asList("Sum:4.0", "Sum:6.0"), contents.get(Arrays.asList("k1", "k2")));
		assertEquals(Arrays.asList("Sum:0.5"), contents.get(Arrays.asList("k3")));
		assertTrue(received("opp_negativeApp").isEmpty());

		server.received.clear();
		// The first round must have cleared roundApp's sums, so this round sends nothing for it.
		round();
		assertTrue(received("opp_roundApp").isEmpty());
	}

	@Test
	public void keyIsIdleFromExactlyTenMinutes() {
		PPLogStatApi.ReporterThd reporter = PPLogStatApi.getInstance().new ReporterThd();
		// A gap of exactly 600000 ms between the two arguments counts as idle; one millisecond
		// less does not.
		assertTrue(reporter.shouldCleanKey(600000, 0));
		assertFalse(reporter.shouldCleanKey(599999, 0));
	}

	@Test
	public void testSenderLogsItsFourNamesForTheNextRound() {
		// A first round and the clear drop anything other tests left summed in PPLogStatApi's
		// shared state.
		round();
		server.received.clear();
		// TestSender's constructor logs its values; they are expected only with the following
		// round.
		new TestSender("DMQKafkaProxy.DMQKProxyServer4Sh1.ProxyObj");
		round();
		// 555.55 appears twice, so the ten values are compared in order, not as a set.
		List<String> values = Arrays.asList("Sum:111.11", "Sum:222.22", "Sum:333.33", "Sum:444.44", "Sum:555.55",
				"Sum:555.55", "Sum:666.66", "Sum:777.77", "Sum:888.88", "Sum:999.99");
		for (String name : new String[] {"opp_testPPName888", "opp_testPPName222", "opp_testPPName111", "opp_testPPName112"}) {
			List<StatLog> logs = received(name);
			assertEquals(name, 1, logs.size());
			// The non-ASCII key checks that UTF-8 text survives the JCE encoding and the
			// ISO-8859-1 string carriage.
			assertEquals(name, values, decode(logs.get(0)).get(Arrays.asList("appkey 1", "appkey 2", "appkey 啊啊啊")));
		}
	}

	@Test
	public void md5KeyIsTheLowercaseHexDigest() {
		// The digest of abc is a known MD5 value, so this checks both the hash and the two-digit
		// lowercase hex form.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", PPLogStatApi.getMd5Key("abc"));
	}

	@Test
	public void md5KeyStaysRightUnderConcurrentCallers() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
		for (int t = 0; t < 4; t++) {
			String s = "thread " + t;
			// Each thread hashes a different string and computes its expected digest with a fresh
			// MessageDigest, so a result crossing between threads shows up as a mismatch.
			String expected = Utils.byte2hex(MessageDigest.getInstance("MD5").digest(s.getBytes()));
			results.add(pool.submit(() -> {
				for (int i = 0; i < 20000; i++) {
					if (!PPLogStatApi.getMd5Key(s).equals(expected)) {
						return false;
					}
				}
				return true;
			}));
		}
		for (Future<Boolean> result : results) {
			// get rethrows a worker's exception wrapped in ExecutionException, which also fails
			// the test.
			assertTrue(result.get());
		}
		pool.shutdown();
	}

	@Test
	public void localIpIsAnIpv4AddressOfThisMachine() throws Exception {
		InetAddress ip = InetAddress.getByName(PPLogStatApi.getLocalIp());
		assertTrue(ip instanceof Inet4Address);
		// getByInetAddress gives null when no local interface has this address, so this proves the
		// IP belongs to this machine.
		assertNotNull(NetworkInterface.getByInetAddress(ip));
	}
}
