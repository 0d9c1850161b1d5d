package com.qq.component.server.demoserver.demoserver;

import com.qq.cloud.taf.common.annotation.JceHolder;
import com.qq.cloud.taf.common.annotation.JceService;
import com.qq.cloud.taf.common.support.Holder;

/**
 * Methods declared here are exposed as a remote service; parameter order and types form the wire
 * contract with callers.
 */
@JceService
public interface DemoTestServant {
	/**
	 * 例子taf接口函数
	 * @param uin : 例子参数
	 * @param bean : 例子taf返回参数
	 * @return Int
	 */
	int testFunc(long uin, @JceHolder Holder<TestBean> bean);

	/**
	 * 返回对象测试
	 * @param uin : 例子参数
	 * @return TestBean
	 */
	TestBean testFuncObj(long uin);
	
	/**
	 * The string argument is passed through unchanged to the implementation, which currently
	 * ignores it.
	 */
	int testKafkaProxyObj(String con);
}
