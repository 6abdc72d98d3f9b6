/*
 * Plans a repeat notification from the due times in a user database's learn data.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Notification for relearned items.
 */
public class RepetitionNotifier {

	/**
	 * Returns the index of the first time strictly greater than timestamp, which in a sorted list
	 * equals the count of times at or before it; for example [5,10,10,20] with 10 gives 3, and a
	 * timestamp past all of them gives the list size.
	 */
	public static int indexAfter(List<Long> times, long timestamp) {
		for (int i = 0; i < times.size(); i++) {
			if (times.get(i) > timestamp) {
				return i;
			}
		}
		return times.size();
	}

	public static RepeatNotificationRequest createNotification(UserDatabase database) {
		List<Long> times = database.getLearnData().getDueTimes();
		// Sorts the returned list in place, because the threshold pick and indexAfter rely on
		// ascending order.
		Collections.sort(times);

		Logger2.info(RepetitionNotifier.class, "Next repetitions: %d", times.size());

		int threshold = AppPreferences.getNotificationRepeatThreshold(MemoApplication.getInstance());
		// With threshold 3 and five due times, the third earliest time, aligned by TimeUtils,
		// becomes the notification time. A threshold of zero or less, or one larger than the
		// number of due times, gives null.
		if (threshold > 0 && threshold <= times.size()) {
			long time = TimeUtils.alignedTime(times.get(threshold - 1));
			// number of repetitions due by that time
			int count = indexAfter(times, time);

			Logger2.debug(RepetitionNotifier.class, "Notification request for %s items at %s", count, time);
			RepeatNotificationRequest notification = new RepeatNotificationRequest(time, count);
			return notification;
		}

		return null;
	}

}
