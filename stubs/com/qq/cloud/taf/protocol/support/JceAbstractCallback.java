// Stand-in for the RPC framework's base of asynchronous call callbacks.
package com.qq.cloud.taf.protocol.support;

public abstract class JceAbstractCallback {
	public abstract void callback_expired();

	public abstract void callback_exception(Throwable ex);
}
