// Stand-in for the RPC framework's Communicator. No registry or remote server exists here, so it
// serves in-process: object names are bound to servant objects, and a proxy calls the bound servant.
package com.qq.cloud.taf.client;

import com.qq.cloud.taf.common.annotation.JceContext;
import com.qq.cloud.taf.protocol.support.JceAbstractCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Communicator {
	private static final Map<String, Object> servants = new ConcurrentHashMap<String, Object>();
	private static final String ASYNC = "async_";
	private final Object config;

	Communicator(Object config) {
		this.config = config;
	}

	public static void bind(String objectName, Object servant) {
		servants.put(objectName, servant);
	}

	/**
	 * A call X(args) goes to the servant's X(args), a @JceContext argument left out; async_X(callback,
	 * args) hands the servant's result to callback_X, or its failure to callback_exception.
	 */
	public Object stringToProxy(Class<?> clazz, ServantProxyConfig proxyConfig) {
		return Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[] {clazz},
				(proxy, method, args) -> invoke(proxyConfig.objectName, method, args));
	}

	private static Object invoke(String objectName, Method method, Object[] args) throws Throwable {
		List<Object> callArgs = new ArrayList<Object>();
		Parameter[] parameters = method.getParameters();
		for (int i = 0; i < args.length; i++) {
			if (!parameters[i].isAnnotationPresent(JceContext.class)) {
				callArgs.add(args[i]);
			}
		}
		String name = method.getName();
		if (!name.startsWith(ASYNC)) {
			return call(servant(objectName), name, callArgs.toArray());
		}
		JceAbstractCallback callback = (JceAbstractCallback) callArgs.remove(0);
		name = name.substring(ASYNC.length());
		Object result;
		try {
			result = call(servant(objectName), name, callArgs.toArray());
		} catch (Throwable th) {
			callback.callback_exception(th);
			return null;
		}
		call(callback, "callback_" + name, new Object[] {result});
		return null;
	}

	private static Object servant(String objectName) {
		Object servant = servants.get(objectName);
		if (servant == null) {
			throw new IllegalStateException("no servant bound to " + objectName);
		}
		return servant;
	}

	private static Object call(Object target, String name, Object[] args) throws Throwable {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				try {
					return m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + name);
	}
}
