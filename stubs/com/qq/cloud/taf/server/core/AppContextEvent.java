// Stand-in for the server host's AppContextEvent.
package com.qq.cloud.taf.server.core;

public class AppContextEvent {
}
