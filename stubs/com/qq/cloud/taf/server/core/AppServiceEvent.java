// Stand-in for the server host's AppServiceEvent.
package com.qq.cloud.taf.server.core;

public class AppServiceEvent {
}
