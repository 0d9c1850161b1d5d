// Stand-in for the server host's listener of the app's start.
package com.qq.cloud.taf.server.core;

public interface AppContextListener {
	void appContextStarted(AppContextEvent event);

	void appServiceStarted(AppServiceEvent event);
}
