// Stand-in for the RPC framework's JceStructProperty annotation: a struct field's tag and whether it is required.
package com.qq.cloud.taf.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JceStructProperty {
	int order();

	boolean isRequire();
}
