package com.qq.fz.ppreport;

import java.util.concurrent.TimeUnit;

/**
 * Runs doWork once every period on a daemon thread of its own, the first time one period after
 * start; a failing run is logged and the next one still comes.
 */
public abstract class PeriodicTask {
	private final long period;
	private final TimeUnit unit;

	public PeriodicTask(long period, TimeUnit unit) {
		this.period = period;
		this.unit = unit;
	}

	public void start(String threadName) {
		Thread thread = new Thread(() -> {
			while (true) {
				try {
					// Sleeping first makes the first run come one period after start, and each run
					// starts a period after the last one ends.
					unit.sleep(period);
					doWork();
				} catch (InterruptedException e) {
					// An interrupt ends the thread; one arriving during doWork stops it at the
					// next sleep.
					return;
				} catch (Throwable th) {
					SapiLogger.error("doWork failed|" + threadName + "|", th);
				}
			}
		}, threadName);
		thread.setDaemon(true);
		thread.start();
	}

	protected abstract void doWork();
}
