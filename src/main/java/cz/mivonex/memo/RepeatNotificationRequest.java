/*
 * Notification request that targets the main activity class at a given time, titled with the app
 * name, using the ic_launcher mipmap icon and a plural text chosen by the repetition count.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.content.res.Resources;

public class RepeatNotificationRequest extends NotificationInfo {
	public static final long serialVersionUID = 1L;

	public int repetitions;

	public RepeatNotificationRequest(long millis, int repetitions) {
		super(MainMenuBaseActivity.getMainActivityClass(), millis);
		this.repetitions = repetitions;
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.app_name);
	}

	@Override
	public int getIconResId(Context context) {
		// getIdentifier returns 0 when no mipmap named ic_launcher exists in the package.
		return context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName());
	}

	@Override
	public String getNotificationText(Context context) {
		Resources res = context.getResources();
		// The count picks the plural form and is also the format argument, so 1 and 5 select
		// different quantity strings, with 5 filled in for the latter.
		return res.getQuantityString(R.plurals.not_repeat_text, this.repetitions, this.repetitions);
	}

	@Override
	@DebugOnly
	public String toString() {
		return String.format("RepeatNotificationRequest [time=%s, repetitions=%s]", getDate(), this.repetitions);
	}
}
