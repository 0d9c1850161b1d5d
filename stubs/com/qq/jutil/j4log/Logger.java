// Stand-in for the maker's utility library logger: one line a message on standard output.
package com.qq.jutil.j4log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
	private final String name;

	private Logger(String name) {
		this.name = name;
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	public void info(String msg) { log("INFO", msg, null); }
	public void info(String msg, Throwable th) { log("INFO", msg, th); }
	public void warn(String msg) { log("WARN", msg, null); }
	public void warn(String msg, Throwable th) { log("WARN", msg, th); }
	public void error(String msg) { log("ERROR", msg, null); }
	public void error(String msg, Throwable th) { log("ERROR", msg, th); }
	public void fatal(String msg) { log("FATAL", msg, null); }
	public void fatal(String msg, Throwable th) { log("FATAL", msg, th); }

	private synchronized void log(String level, String msg, Throwable th) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		System.out.println(time + " " + level + " " + name + " " + msg);
		if (th != null) {
			th.printStackTrace(System.out);
		}
	}
}
