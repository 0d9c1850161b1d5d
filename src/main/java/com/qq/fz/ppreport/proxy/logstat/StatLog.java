/*
 * Carries one log record sent by PropertyPlushFPrx: a log name, content strings, and optional
 * date, flag and extend fields. writeTo encodes them under tags 0 to 4, and readFrom decodes the
 * same tags; logname and content are read as required, the rest as optional. equals and hashCode
 * cover all five fields.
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
public class StatLog
{


@JceStructProperty(order = 0,isRequire=true)
public String logname="";

@JceStructProperty(order = 1,isRequire=true)
public List<String> content=null;

/**
 * Optional tag 2; readFrom reads it with required set to false.
 */
@JceStructProperty(order = 2,isRequire=false)
public String date="";

@JceStructProperty(order = 3,isRequire=false)
public String flag="";

/**
 * Tag 4; unlike date and flag, it is written on every writeTo, even at its default of 0.
 */
@JceStructProperty(order = 4,isRequire=false)
public int extend=0;

public String getLogname(){
		return this.logname;
   }

   public void setLogname(String logname){
	this.logname=logname;
   }

public List<String> getContent(){
		return this.content;
   }

   public void setContent(List<String> content){
	this.content=content;
   }

public String getDate(){
		return this.date;
   }

   public void setDate(String date){
	this.date=date;
   }

public String getFlag(){
		return this.flag;
   }

   public void setFlag(String flag){
	this.flag=flag;
   }

public int getExtend(){
		return this.extend;
   }

   public void setExtend(int extend){
	this.extend=extend;
   }


/**
 * uninitialized constructor
 */
public StatLog() {
}

public StatLog(String logname,List<String> content,String date,String flag,int extend) {
	this.logname = logname;
	this.content = content;
	this.date = date;
	this.flag = flag;
	this.extend = extend;
}

public void writeTo(JceOutputStream _os) {
	_os.write(logname, 0);
	_os.write(content, 1);
	// date and flag are optional, so a null value is left out of the encoding instead of being
	// written.
	if (null != date) {
		_os.write(date, 2);
	}
	if (null != flag) {
		_os.write(flag, 3);
	}
	_os.write(extend, 4);
}

/**
 * Template list for is.read on tag 1; its one empty-string element gives the element type.
 */
static List<String> cache_content;
    static {
        cache_content = new ArrayList<String>();
        cache_content.add("");

    }

public void readFrom(JceInputStream is) {

    logname =  is.readString( 0, true);
    content =  (List<String>) is.read(cache_content, 1, true);
    // A missing optional tag does not fail the read, unlike tags 0 and 1.
    date =  is.readString( 2, false);
    flag =  is.readString( 3, false);
    // Passing the current extend as the first argument selects the int overload, and the stream
    // falls back to that value when tag 4 is absent.
    extend =  is.read(extend, 4, false);

}

@Override
public boolean equals(Object o) {
	if (this == o)
		return true;
	if (o == null)
		return false;
	if (!(o instanceof StatLog))
		return false;
	StatLog other = (StatLog) o;
	return JceUtil.equals(logname, other.logname) && JceUtil.equals(content, other.content) && JceUtil.equals(date, other.date) && JceUtil.equals(flag, other.flag) && JceUtil.equals(extend, other.extend);
}

@Override
public int hashCode() {
	// extend is boxed to Integer in the array, so the hash mixes all five fields, including the
	// int.
	return java.util.Arrays.deepHashCode(new Object[] {logname, content, date, flag, extend});
}


}
