// Stand-in for the server host's server settings: this machine's address and communicator settings.
package com.qq.cloud.taf.server.config;

import com.qq.cloud.taf.client.CommunicatorConfig;

public class ServerConfig {
	private final CommunicatorConfig communicatorConfig = new CommunicatorConfig();

	public String getLocalIP() {
		return "127.0.0.1";
	}

	public CommunicatorConfig getCommunicatorConfig() {
		return communicatorConfig;
	}
}
