// Stand-in for the RPC framework's JceStruct annotation.
package com.qq.cloud.taf.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JceStruct {
}
