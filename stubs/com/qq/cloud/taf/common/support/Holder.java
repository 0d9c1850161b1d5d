// Stand-in for the RPC framework's Holder: an out parameter.
package com.qq.cloud.taf.common.support;

public class Holder<T> {
	public T value;
}
