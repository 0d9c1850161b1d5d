/*
 * Static logging facade: every method forwards to one shared logger named "ppreport", with a plain
 * and a Throwable overload for each of the info, fatal, error and warn levels. It keeps only
 * static members and, being abstract, cannot be instantiated directly.
 */
package com.qq.fz.ppreport;

import com.qq.jutil.j4log.Logger;

public abstract class SapiLogger {
	public static final Logger sendapiLogger = Logger.getLogger("ppreport");

    // common info message
    public static void info(String str) {
        sendapiLogger.info(str);
    }

    public static void info(String str,Throwable th) {
        sendapiLogger.info(str,th);
    }

    // fatal info message
    public static void fatal(String str) {
        sendapiLogger.fatal(str);
    }

    public static void fatal(String str,Throwable th) {
        sendapiLogger.fatal(str,th);
    }

    // error info message
    public static void error(String str) {
        sendapiLogger.error(str);
    }

    public static void error(String str,Throwable th) {
        sendapiLogger.error(str,th);
    }

    // warn info message
    public static void warn(String str) {
        sendapiLogger.warn(str);
    }

    public static void warn(String str,Throwable th) {
        sendapiLogger.warn(str,th);
    }
}
