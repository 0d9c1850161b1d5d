/*
 * Serves the demo interface. On construction it logs a message and starts a TestSender, whose
 * thread name carries a millisecond timestamp. testFunc fills a holder's bean and returns the time
 * in whole seconds; testFuncObj reuses testFunc through a fresh holder.
 */
package com.qq.component.server.demoserver.impl;

import com.qq.cloud.taf.common.support.Holder;
import com.qq.component.server.demoserver.demoserver.DemoTestServant;
import com.qq.component.server.demoserver.demoserver.TestBean;
import com.qq.fz.ppreport.SapiLogger;
import com.qq.fz.ppreport.TestSender;
import com.qq.jutil.string.StringUtil;

import java.util.Date;

public class DemoTestServantImpl implements DemoTestServant {
	
	TestSender ts;
	String confFileName = "JavaTestSendApiSvr.conf";
	
	public DemoTestServantImpl(){
		SapiLogger.info("DemoTestServantImpl start the world!");
		ts = new TestSender("DMQKafkaProxy.DMQKProxyServer4Sh1.ProxyObj");
		ts.start("DDtest_sender_thread_"+StringUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"));
	}

	@Override
	public int testFunc(long uin, Holder<TestBean> bean){
		// The caller may pass an empty holder, so a bean is created before bbb is set.
		if (bean.value == null){
			bean.value = new TestBean();
		}
		bean.value.bbb = "server return";
		// 当前时间（秒）
		return (int)(System.currentTimeMillis() / 1000);
	}

	@Override
	public TestBean testFuncObj(long uin) {
		Holder<TestBean> bean = new Holder<TestBean>();
		// If the new holder carries no value, testFunc creates the bean that is returned here.
		testFunc(uin, bean);
		return bean.value;
	}

	@Override
	public int testKafkaProxyObj(String obj){
		return 0;
	}
	
	

	
}
