// Stand-in for the RPC framework's CommunicatorFactory: hands out in-process Communicators.
package com.qq.cloud.taf.client;

public class CommunicatorFactory {
	private static final CommunicatorFactory instance = new CommunicatorFactory();

	public static CommunicatorFactory getInstance() {
		return instance;
	}

	/**
	 * The locator is kept and never dialled.
	 */
	public Communicator getCommunicator(String locator) {
		return new Communicator(locator);
	}

	public Communicator getCommunicator(CommunicatorConfig config) {
		return new Communicator(config);
	}
}
