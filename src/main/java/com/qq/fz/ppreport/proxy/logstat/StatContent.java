/*
 * Pairs a key list with a StatValue list as one JCE struct, under tags 0 and 1, both required;
 * writeTo and readFrom must keep the same tags.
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
public class StatContent
{


@JceStructProperty(order = 0,isRequire=true)
public List<String> keys=null;

@JceStructProperty(order = 1,isRequire=true)
public List<StatValue> values=null;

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
public StatContent() {
}

public StatContent(List<String> keys,List<StatValue> values) {
	this.keys = keys;
	this.values = values;

}

/**
 * Tag numbers here must match those in readFrom, or decoding puts data in the wrong field.
 */
public void writeTo(JceOutputStream _os) {
	_os.write(keys, 0);
	_os.write(values, 1);

}

/**
 * Template list passed to is.read for tag 0; its single empty-string element gives the decoder the
 * element type.
 */
static List<String> cache_keys;
    static {
        cache_keys = new ArrayList<String>();
        cache_keys.add("");

    }

static List<StatValue> cache_values;
    static {
        cache_values  = new ArrayList<StatValue>();
        // The default-constructed StatValue only serves as the element-type sample for tag 1.
        cache_values.add(new StatValue());

    }

/**
 * Reads both tags with required set to true, in the same order writeTo writes them.
 */
public void readFrom(JceInputStream is) {

    keys =  (List<String>) is.read(cache_keys, 0, true);
    values =  (List<StatValue>) is.read(cache_values, 1, true);


}

@Override
public boolean equals(Object o) {
	if (this == o)
		return true;
	if (o == null)
		return false;
	if (!(o instanceof StatContent))
		return false;
	StatContent other = (StatContent) o;
	return JceUtil.equals(keys, other.keys) && JceUtil.equals(values, other.values);
}

@Override
public int hashCode() {
	// Puts both lists in an Object array so deepHashCode hashes their contents rather than their
	// identities.
	return java.util.Arrays.deepHashCode(new Object[] {keys, values});
}


}
