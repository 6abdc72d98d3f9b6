/*
 * Progress counter whose accessors all lock the instance; setCurrentValue caps the value at the
 * maximum, and completion or a failure is kept alongside for a poller to read.
 */
package cz.mivonex.memo;

import java.io.Serializable;

/**
 * Progress of a long task (sync, import, export) polled by its caller; the server sends its own
 * copy back through the sync service.
 */
public class ProgressListener implements Serializable {

	public static final long serialVersionUID = 1L;

	public int maxValue;

	public int currentValue;

	public String task;

	public boolean completed;

	public Throwable exception;

	public ProgressListener() {
		// A default maximum of 100 makes the current value a direct percentage.
		this(100);
	}

	public ProgressListener(int maxValue) {
		this.maxValue = maxValue;
	}

	public synchronized void setTask(String task) {
		this.task = task;
	}

	public synchronized String getTask() {
		return task;
	}

	public synchronized void addProgress(int value) {
		setCurrentValue(currentValue + value);
	}

	/**
	 * Ends a step of the task at the given value, whatever its watchdog reported meanwhile.
	 */
	public synchronized void finishStep(int value) {
		// Never moves the value backwards: at 40, a value of 30 keeps 40, while 60 moves it to 60.
		setCurrentValue(Math.max(currentValue, value));
	}

	public synchronized void step() {
		addProgress(1);
	}

	public synchronized void advance() {
		addProgress(1);
	}

	public synchronized void skip(int count) {
		addProgress(count);
	}

	public synchronized void complete() {
		currentValue = maxValue;
		completed = true;
	}

	public synchronized boolean isCompleted() {
		return completed;
	}

	public synchronized void setCurrentValue(int value) {
		// Only the upper bound is enforced: 150 on a maximum of 100 stores 100, while values below
		// zero are kept.
		currentValue = Math.min(value, maxValue);
	}

	public synchronized int getCurrentValue() {
		return currentValue;
	}

	public synchronized int getMaxValue() {
		return maxValue;
	}

	public synchronized void setPercent(int percent) {
		// On a maximum of 100 the percent is used directly; otherwise it is scaled, so 25 percent
		// of 200 stores 50, with integer division.
		setCurrentValue(maxValue == 100 ? percent : percent * maxValue / 100);
	}

	public synchronized int getPercent() {
		// A zero or negative maximum reports 100; otherwise integer division, so 1 of 3 gives 33.
		return maxValue <= 0 ? 100 : currentValue * 100 / maxValue;
	}

	public synchronized void setException(Throwable exception) {
		this.exception = exception;
	}

	public synchronized Throwable getException() {
		return exception;
	}

	@Override
	public synchronized String toString() {
		return String.format("ProgressListener [%d/%d %s]", currentValue, maxValue, task);
	}
}
