// Stand-in for the PropertyPlushF log server (WSDITIL.LogAllotServer4Comm.LogAllotObj): keeps every
// stat log it receives and prints one line per content.
package standin;

import com.qq.cloud.taf.protocol.codec.jce.JceInputStream;
import com.qq.fz.ppreport.proxy.logstat.StatContent;
import com.qq.fz.ppreport.proxy.logstat.StatLog;
import com.qq.fz.ppreport.proxy.logstat.StatValue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogAllotServer {
	public final List<StatLog> received = new CopyOnWriteArrayList<StatLog>();

	public int logstat(StatLog log) {
		received.add(log);
		for (String content : log.content) {
			StatContent sc = new StatContent();
			sc.readFrom(new JceInputStream(content.getBytes(StandardCharsets.ISO_8859_1)));
			StringBuilder line = new StringBuilder("LogAllotServer|" + log.logname + "|" + sc.keys);
			for (StatValue value : sc.values) {
				line.append("|").append(value.policy).append(":").append(value.value);
			}
			System.out.println(line);
		}
		return 0;
	}

	public int mutillogstat(List<StatLog> logs) {
		for (StatLog log : logs) {
			logstat(log);
		}
		return 0;
	}
}
