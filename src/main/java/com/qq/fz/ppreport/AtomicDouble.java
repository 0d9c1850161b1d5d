/*
 * Keeps a double that threads can read, swap and add to without a lock, by storing its bit pattern
 * in an AtomicLong and converting on each access.
 */
package com.qq.fz.ppreport;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A double updated without a lock: its bits live in an AtomicLong.
 */
public class AtomicDouble {
	private final AtomicLong bits = new AtomicLong(Double.doubleToLongBits(0));

	public double get() {
		return Double.longBitsToDouble(bits.get());
	}

	public double getAndSet(double value) {
		return Double.longBitsToDouble(bits.getAndSet(Double.doubleToLongBits(value)));
	}

	public double getAndAdd(double delta) {
		while (true) {
			long old = bits.get();
			double value = Double.longBitsToDouble(old);
			// The CAS compares bit patterns, so if another thread changed the value after the
			// read, the loop retries from the fresh value; the value before the add is returned.
			if (bits.compareAndSet(old, Double.doubleToLongBits(value + delta))) {
				return value;
			}
		}
	}
}
