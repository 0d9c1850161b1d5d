/*
 * Holds one summarized value as a JCE struct: a policy string, a float value and a long count
 * under tags 0, 1 and 2. All three are required and written on every writeTo. StatValue is the
 * element type of the values lists in StatContent and StatOneLog.
 */
package com.qq.fz.ppreport.proxy.logstat;

import com.qq.cloud.taf.common.annotation.JceStruct;
import com.qq.cloud.taf.common.annotation.JceStructProperty;
import com.qq.cloud.taf.protocol.codec.jce.JceInputStream;
import com.qq.cloud.taf.protocol.codec.jce.JceOutputStream;
import com.qq.cloud.taf.protocol.util.JceUtil;

@JceStruct
public class StatValue
{


/**
 * 数据汇总策略
 */
@JceStructProperty(order = 0,isRequire=true)
public String policy="";

@JceStructProperty(order = 1,isRequire=true)
public float value=0;

@JceStructProperty(order = 2,isRequire=true)
public long count=0;

/**
 * 数据汇总策略
 */
public String getPolicy(){
		return this.policy;
   }

   public void setPolicy(String policy){
	this.policy=policy;
   }

public float getValue(){
		return this.value;
   }

   public void setValue(float value){
	this.value=value;
   }

/**
 * 数据次数
 */
public long getCount(){
		return this.count;
   }

   public void setCount(long count){
	this.count=count;
   }


/**
 * uninitialized constructor
 */
public StatValue() {
}

public StatValue(String policy,float value,long count) {
	this.policy = policy;
	this.value = value;
	this.count = count;
}

/**
 * Tags must stay in step with readFrom; no field is skipped, even at its default.
 */
public void writeTo(JceOutputStream _os) {
	_os.write(policy, 0);
	_os.write(value, 1);
	_os.write(count, 2);
}

public void readFrom(JceInputStream is) {

    policy =  is.readString( 0, true);
    // The current field values are passed to is.read so that Java picks the float and long
    // overloads by argument type.
    value =  is.read(value, 1, true);
    count =  is.read(count, 2, true);

}

@Override
public boolean equals(Object o) {
	if (this == o)
		return true;
	if (o == null)
		return false;
	if (!(o instanceof StatValue))
		return false;
	StatValue other = (StatValue) o;
	return JceUtil.equals(policy, other.policy) && JceUtil.equals(value, other.value) && JceUtil.equals(count, other.count);
}

@Override
public int hashCode() {
	// value and count are boxed to Float and Long in the array, so their hashes follow
	// Float.hashCode and Long.hashCode.
	return java.util.Arrays.deepHashCode(new Object[] {policy, value, count});
}


}
