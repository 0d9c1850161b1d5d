/*
 * Declares the client calls of the remote PropertyPlushF service: logstat sends one StatLog, and
 * mutillogstat sends a list of them. Each has a blocking form that returns an int and an async_
 * form that reports to a PropertyPlushFPrxCallback. Every form has an overload that adds a
 * @JceContext string map.
 */
package com.qq.fz.ppreport.proxy.logstat;

import com.qq.cloud.taf.common.annotation.JceCallback;
import com.qq.cloud.taf.common.annotation.JceContext;
import com.qq.cloud.taf.common.annotation.JceService;

import java.util.List;
import java.util.Map;

/**
 * PropertyPlushF服务远程调用方
 */
@JceService
public interface PropertyPlushFPrx {

	int logstat(StatLog tLog);

	int logstat(StatLog tLog, @JceContext Map<String,String> context);

	void async_logstat(@JceCallback PropertyPlushFPrxCallback callback, StatLog tLog);

	void async_logstat(@JceCallback PropertyPlushFPrxCallback callback, StatLog tLog, @JceContext Map<String,String> context);

	int mutillogstat(List<StatLog> tLogs);

	int mutillogstat(List<StatLog> tLogs, @JceContext Map<String,String> context);

	void async_mutillogstat(@JceCallback PropertyPlushFPrxCallback callback, List<StatLog> tLogs);

	void async_mutillogstat(@JceCallback PropertyPlushFPrxCallback callback, List<StatLog> tLogs, @JceContext Map<String,String> context);
}
