/*
 * Bundles a log name with a key list and a StatValue list as one JCE struct under tags 0, 1 and 2,
 * all required. writeTo and readFrom use the same tag order. The static cache lists give readFrom
 * the list element types. equals and hashCode cover all three fields.
 */
package com.qq.fz.ppreport.proxy.logstat;

import com.qq.cloud.taf.common.annotation.JceStruct;
import com.qq.cloud.taf.common.annotation.JceStructProperty;
import com.qq.cloud.taf.protocol.codec.jce.JceInputStream;
import com.qq.cloud.taf.protocol.codec.jce.JceOutputStream;
import com.qq.cloud.taf.protocol.util.JceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条日志内容
 */
@JceStruct
public class StatOneLog
{


@JceStructProperty(order = 0,isRequire=true)
public String logname="";

@JceStructProperty(order = 1,isRequire=true)
public List<String> keys=null;

@JceStructProperty(order = 2,isRequire=true)
public List<StatValue> values=null;

public String getLogname(){
		return this.logname;
   }

   public void setLogname(String logname){
	this.logname=logname;
   }

public List<String> getKeys(){
		return this.keys;
   }

   public void setKeys(List<String> keys){
	this.keys=keys;
   }

public List<StatValue> getValues(){
		return this.values;
   }

   public void setValues(List<StatValue> values){
	this.values=values;
   }


/**
 * uninitialized constructor
 */
public StatOneLog() {
}

public StatOneLog(String logname,List<String> keys,List<StatValue> values) {
	this.logname = logname;
	this.keys = keys;
	this.values = values;

}

/**
 * Writes all three fields without skipping any, since none is optional; the tags must match
 * readFrom.
 */
public void writeTo(JceOutputStream _os) {
	_os.write(logname, 0);
	_os.write(keys, 1);
	_os.write(values, 2);

}

/**
 * Template for is.read on tag 1; its single empty string marks the list as strings.
 */
static List<String> cache_keys;
    static {
        cache_keys = new ArrayList<String>();
        cache_keys.add("");

    }

/**
 * Template for tag 2; one default StatValue marks the list element type.
 */
static List<StatValue> cache_values;
    static {
        cache_values  = new ArrayList<StatValue>();
        cache_values.add(new StatValue());

    }

/**
 * Each tag is read with required set to true, so all three must be present in the input.
 */
public void readFrom(JceInputStream is) {

    logname =  is.readString( 0, true);
    keys =  (List<String>) is.read(cache_keys, 1, true);
    values =  (List<StatValue>) is.read(cache_values, 2, true);


}

@Override
public boolean equals(Object o) {
	if (this == o)
		return true;
	if (o == null)
		return false;
	if (!(o instanceof StatOneLog))
		return false;
	StatOneLog other = (StatOneLog) o;
	// Compares the name first, then both lists, stopping at the first mismatch.
	return JceUtil.equals(logname, other.logname) && JceUtil.equals(keys, other.keys) && JceUtil.equals(values, other.values);
}

@Override
public int hashCode() {
	// The array wrapper lets deepHashCode hash the list contents along with the name.
	return java.util.Arrays.deepHashCode(new Object[] {logname, keys, values});
}


}
