// Stand-in for the server host's configuration: this machine's server settings.
package com.qq.cloud.taf.server.config;

public class ConfigurationManager {
	private static final ConfigurationManager instance = new ConfigurationManager();
	private final ServerConfig serverConfig = new ServerConfig();

	public static ConfigurationManager getInstance() {
		return instance;
	}

	public ServerConfig getserverConfig() {
		return serverConfig;
	}
}
