package cz.mivonex.memo;

import java.util.concurrent.TimeUnit;

/**
 * Time helpers.
 */
public final class TimeUtils {

	public static final long ALIGNMENT = TimeUnit.MINUTES.toMillis(1);

	private TimeUtils() {
	}

	/**
	 * Rounds the time up to the next whole minute, e.g. 10:15:20 gives 10:16:00.
	 */
	public static long alignedTime(long millis) {
		// Exact minutes stay as they are: 120000 stays, and 90000 becomes 120000.
		long remainder = millis % ALIGNMENT;
		return remainder == 0 ? millis : millis - remainder + ALIGNMENT;
	}
}
