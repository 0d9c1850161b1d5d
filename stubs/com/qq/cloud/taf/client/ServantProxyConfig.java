// Stand-in for the RPC framework's proxy settings: the object name a proxy calls.
package com.qq.cloud.taf.client;

public class ServantProxyConfig {
	final String objectName;
	String charsetName;

	public ServantProxyConfig(String objectName) {
		this.objectName = objectName;
	}

	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}
}
