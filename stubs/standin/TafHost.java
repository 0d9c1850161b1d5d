// Stand-in for the server host that loads this app: binds the log server, creates the listener and
// the servant, calls the servant once for each uin given, and keeps running.
package standin;

import com.qq.cloud.taf.client.Communicator;
import com.qq.cloud.taf.common.support.Holder;
import com.qq.cloud.taf.server.core.AppContextEvent;
import com.qq.cloud.taf.server.core.AppServiceEvent;
import com.qq.component.server.AppStartListener;
import com.qq.component.server.demoserver.demoserver.TestBean;
import com.qq.component.server.demoserver.impl.DemoTestServantImpl;

public class TafHost {
	public static void main(String[] args) throws InterruptedException {
		Communicator.bind("WSDITIL.LogAllotServer4Comm.LogAllotObj", new LogAllotServer());
		AppStartListener listener = new AppStartListener();
		listener.appContextStarted(new AppContextEvent());
		DemoTestServantImpl servant = new DemoTestServantImpl();
		listener.appServiceStarted(new AppServiceEvent());
		for (String arg : args) {
			long uin = Long.parseLong(arg);
			Holder<TestBean> bean = new Holder<TestBean>();
			System.out.println("testFunc|" + uin + "|" + servant.testFunc(uin, bean) + "|" + bean.value.bbb);
			System.out.println("testFuncObj|" + uin + "|" + servant.testFuncObj(uin).bbb);
			System.out.println("testKafkaProxyObj|" + arg + "|" + servant.testKafkaProxyObj(arg));
		}
		Thread.currentThread().join();
	}
}
