/*
 * Logs a startup message once the application context has started; a failure while logging goes to
 * standard output instead. The service-started event does nothing.
 */
package com.qq.component.server;

import com.qq.cloud.taf.server.core.AppContextEvent;
import com.qq.cloud.taf.server.core.AppContextListener;
import com.qq.cloud.taf.server.core.AppServiceEvent;
import com.qq.fz.ppreport.SapiLogger;

public class AppStartListener implements AppContextListener{

	@Override
	public void appContextStarted(AppContextEvent event) {
		try{
			SapiLogger.info("ls start the world!");
		}catch(Exception e){
			System.out.println(e.getLocalizedMessage());
		}
		
	}

	@Override
	public void appServiceStarted(AppServiceEvent event) {
	}

}
