// Stand-in for the RPC framework's communicator settings; the in-process Communicator needs none.
package com.qq.cloud.taf.client;

public class CommunicatorConfig {
}
