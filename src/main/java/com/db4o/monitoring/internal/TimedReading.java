/*
 * Counts events and turns the count into a rate over the elapsed time on each read, scaled so that
 * a scale of 1000 yields events per second.
 */
package com.db4o.monitoring.internal;

import com.db4o.foundation.Environments;

public class TimedReading {
	
	public static final int DEFAULT_SCALE = 1;

	public long lastReadTime;
	public int _count;
	public final int scale;
	
	public final Clock clock;

	private long currentTimeMillis() {
	    return clock.currentTimeMillis();
	}
	
	public TimedReading(){
		this(DEFAULT_SCALE);
	}
	
	public TimedReading(int scale) {
        clock = Environments.my(Clock.class);
		lastReadTime = currentTimeMillis();
        this.scale = scale;
	}

	public static TimedReading newPerSecond() {
		return new TimedReading(1000);
	}

	public void increment() {
		++_count;
	}

	public void incrementBy(int multiplicant){
        _count += multiplicant;
    }
	
	public int peek() {
		return _count;
	}

	public double read() {
		final long newReadTime = currentTimeMillis();
		final long interval = newReadTime - lastReadTime;
		double result = 0.0;
		if (interval > 0){
		    // With 50 counted, scale 1000 and 2000 ms elapsed, the result is 50*1000/2000 = 25.0;
		    // a zero interval gives 0.0 instead of dividing by zero.
		    result = ((double)_count*scale / (double)interval);
		}
		lastReadTime = newReadTime;
		// The count and the time reset even when the interval was zero, so each read starts a
		// fresh window.
		_count = 0;
		return result;
	}

	public void resetCount() {
		_count = 0;
		lastReadTime = currentTimeMillis();
	}
	
	@Override
	public String toString() {
		return TimedReading.class.getSimpleName() + "(" + _count + ")";
	}
	
}
