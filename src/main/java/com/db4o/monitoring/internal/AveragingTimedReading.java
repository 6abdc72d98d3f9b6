/*
 * Measures the average duration of events, each bracketed by eventStarted and eventFinished, using
 * the Clock from the current environment. read returns that average in milliseconds and starts a
 * new window.
 */
package com.db4o.monitoring.internal;

import com.db4o.foundation.Environments;

public class AveragingTimedReading {

	public final Clock _clock;

	public long _startTime;
	public long _totalDuration;
	public int _eventCount;
	
	public AveragingTimedReading() {
	    _clock = Environments.my(Clock.class);
	}
	
	private long currentTime() {
        return _clock.currentTimeMillis();
	}

	public synchronized void eventFinished() {
	    if(-1 == _startTime){
	        throw new IllegalStateException();
	    }
		_totalDuration += currentTime() - _startTime;
		_eventCount++;
		_startTime = -1;
	}

	public synchronized void eventStarted() {
		_startTime = currentTime();
	}
	
	public synchronized double read() {
		if (_eventCount==0) {
			return 0.0;
		}
		// Integer division truncates: 10 ms over 3 events gives 3, returned as 3.0.
		long duration = _totalDuration / _eventCount;
		_eventCount = 0;
		_totalDuration = 0;
		_startTime = currentTime();
		return duration;
	}

}
