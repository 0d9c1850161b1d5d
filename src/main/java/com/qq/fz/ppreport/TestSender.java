/*
 * Sends fixed sample data to PPLogStatApi. The constructor logs four names once, each with the
 * same three keys and ten float values. It passes a one-second period to PeriodicTask, whose
 * doWork logs "testPPName777" twice per call. lastTestTime starts at the getSendMs reading taken
 * at construction; once getSendMs moves more than 100000 past it, the field is reset and
 * "testPPName999" is logged.
 */
package com.qq.fz.ppreport;

import java.util.concurrent.TimeUnit;

public class TestSender extends PeriodicTask {
	long lastTestTime = PPLogStatApi.getSendMs();

	public TestSender(String kproxyObj) {
		super(1, TimeUnit.SECONDS);
		String[] asfKeys = new String[3];
		float[] asfValues = new float[10];

		asfKeys[0] = "appkey 1";
		asfKeys[1] = "appkey 2";
		asfKeys[2] = "appkey 啊啊啊";

		asfValues[0] = 111.11f;
		asfValues[1] = 222.22f;
		asfValues[2] = 333.33f;
		asfValues[3] = 444.44f;
		asfValues[4] = 555.55f;
		asfValues[5] = 555.55f;
		asfValues[6] = 666.66f;
		asfValues[7] = 777.77f;
		asfValues[8] = 888.88f;
		asfValues[9] = 999.99f;

		PPLogStatApi.log("testPPName888", asfKeys, asfValues);
		PPLogStatApi.log("testPPName222", asfKeys, asfValues);
		PPLogStatApi.log("testPPName111", asfKeys, asfValues);
		PPLogStatApi.log("testPPName112", asfKeys, asfValues);
		SapiLogger.info("TestSender inited!");
	}

	@Override
	protected void doWork() {
		// Two passes per call, so each doWork logs "testPPName777" twice.
		for (int j = 0; j<2; j++) {
			String[] asfKeys = new String[3];
			float[] asfValues = new float[10];

			asfKeys[0] = "appkey 1";
			asfKeys[1] = "appkey 2";
			asfKeys[2] = "appkey 啊啊啊";

			asfValues[0] = 111.11f;
			asfValues[1] = 222.22f;
			asfValues[2] = 333.33f;
			asfValues[3] = 444.44f;
			asfValues[4] = 555.55f;
			asfValues[5] = 555.55f;
			asfValues[6] = 666.66f;
			asfValues[7] = 777.77f;
			asfValues[8] = 888.88f;
			asfValues[9] = 999.99f;

			PPLogStatApi.log("testPPName777", asfKeys, asfValues);

			if (PPLogStatApi.getSendMs() - lastTestTime > 100000) {
				// Resetting here means the second pass sees a gap near zero, so at most one
				// "testPPName999" log happens per doWork call.
				lastTestTime = PPLogStatApi.getSendMs();

				PPLogStatApi.log("testPPName999", asfKeys, asfValues);
			}
			
		}
	}
}
