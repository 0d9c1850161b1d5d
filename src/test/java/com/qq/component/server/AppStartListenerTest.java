/*
 * Checks that AppStartListener's context-start callback prints its greeting, by sending System.out
 * into a buffer for the call and restoring it in finally so later output is not swallowed.
 */
package com.qq.component.server;

import static org.junit.Assert.*;

import com.qq.cloud.taf.server.core.AppContextEvent;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class AppStartListenerTest {
	@Test
	public void contextStartLogsTheGreeting() {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			new AppStartListener().appContextStarted(new AppContextEvent());
		} finally {
			System.setOut(out);
		}
		assertTrue(captured.toString().contains("INFO ppreport ls start the world!"));
	}
}
