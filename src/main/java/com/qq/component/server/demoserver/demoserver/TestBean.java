/*
 * A serializable value object with four tagged fields and plain accessors. writeTo encodes it and
 * readFrom decodes it by tags 0 to 3. Tags 0 and 1 are required; tags 2 and 3 are optional and
 * written only when non-null. The class-level cache objects serve as type templates for reading
 * the optional fields.
 */
package com.qq.component.server.demoserver.demoserver;

import com.qq.cloud.taf.common.annotation.JceStruct;
import com.qq.cloud.taf.common.annotation.JceStructProperty;
import com.qq.cloud.taf.protocol.codec.jce.JceInputStream;
import com.qq.cloud.taf.protocol.codec.jce.JceOutputStream;
import com.qq.cloud.taf.protocol.util.JceUtil;

import java.util.HashMap;
import java.util.Map;

@JceStruct
public class TestBean{
	@JceStructProperty(order = 0, isRequire = true)
	public int aaa = 0;
	@JceStructProperty(order = 1, isRequire = true)
	public String bbb = "";
	@JceStructProperty(order = 2, isRequire = false)
	public byte[] ccc = null;
	@JceStructProperty(order = 3, isRequire = false)
	public  Map<Long, String> ddd = null;

	public int getAaa() {
		return aaa;
	}

	public void setAaa(int aaa) {
		this.aaa = aaa;
	}

	public String getBbb() {
		return bbb;
	}

	public void setBbb(String bbb) {
		this.bbb = bbb;
	}
	
	public byte[] getCcc() {
		return ccc;
	}

	public void setCcc(byte[] ccc) {
		this.ccc = ccc;
	}

	public Map<Long, String> getDdd() {
		return ddd;
	}

	public void setDdd(Map<Long, String> ddd) {
		this.ddd = ddd;
	}

	public TestBean() {
		
	}
	
	public TestBean(int aaa, String bbb, byte[] ccc, Map<Long, String> ddd) {
		this.aaa = aaa;
		this.bbb = bbb;
		this.ccc = ccc;
		this.ddd = ddd;
	}
	
	/**
	 * Tags must match those used in readFrom. A null ccc or ddd is left out of the stream, and on
	 * reading the field falls back to whatever read returns for a missing optional tag.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(aaa, 0);
		_os.write(bbb, 1);
		if (null != ccc) {
			_os.write(ccc, 2);
		}
		if (null != ddd)
			_os.write(ddd, 3);
	}

	/**
	 * Single-element templates handed to read so the decoder knows it expects a byte array. The
	 * same is done for a map with Long keys and String values, since generic types are erased at
	 * runtime.
	 */
	static byte[] cache_ccc = new byte[1];
	static {
		cache_ccc[0] = 0;
	}
	static Map<Long, String> cache_ddd;
	static {
		cache_ddd = new HashMap<Long, String>();
		cache_ddd.put(0L, "");
	}
	
	public void readFrom(JceInputStream _is) {
		aaa = _is.read(aaa, 0, true);
		bbb = _is.readString(1, true);
		ccc  =  (byte[])_is.read(cache_ccc, 2, false);
		ddd = (Map<Long, String>) _is.read(cache_ddd, 3, false);
	}
	
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof TestBean))
			return false;
		TestBean other = (TestBean) obj;
		return (JceUtil.equals(aaa, other.aaa) && JceUtil.equals(bbb, other.bbb)
				&& JceUtil.equals(ccc, other.ccc) && JceUtil.equals(ddd, other.ddd));
	}

	/**
	 * deepHashCode hashes the byte array by its contents rather than its identity. Two beans with
	 * equal bytes in separate arrays therefore hash alike.
	 */
	public int hashCode() {
		return java.util.Arrays.deepHashCode(new Object[] {aaa, bbb, ccc, ddd});
	}
}
