/*
 * Receives the int results of async_logstat and async_mutillogstat, with one abstract method for
 * each.
 */
package com.qq.fz.ppreport.proxy.logstat;

import com.qq.cloud.taf.protocol.support.JceAbstractCallback;

public abstract class PropertyPlushFPrxCallback extends JceAbstractCallback {

	public abstract void callback_logstat(int ret);

	public abstract void callback_mutillogstat(int ret);
}
