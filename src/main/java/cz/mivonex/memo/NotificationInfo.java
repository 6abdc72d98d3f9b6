package cz.mivonex.memo;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;
import java.util.Date;

/**
 * A notification planned for a time; it is stored in the preferences until the alarm shows it,
 * and opens its activity when tapped.
 */
public abstract class NotificationInfo implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * Both fields are serialized with the instance into the preferences, so subclass fields must
	 * be serializable too.
	 */
	public final Class<? extends Activity> activityClass;
	public final long millis;

	public NotificationInfo(Class<? extends Activity> activityClass, long millis) {
		this.activityClass = activityClass;
		this.millis = millis;
	}

	/**
	 * One notification of a kind shows at a time, so the kind gives the id.
	 */
	public int getId() {
		// Two instances of one subclass share the id, and millis plays no part in it.
		return getClass().getName().hashCode();
	}

	public Date getDate() {
		return new Date(millis);
	}

	public long getTime() {
		return millis;
	}

	public Class<? extends Activity> getActivityClass() {
		return activityClass;
	}

	public abstract String getTitle(Context context);

	public abstract String getNotificationText(Context context);

	public abstract int getIconResId(Context context);

	/**
	 * getText and getSmallIcon only delegate, so subclasses implement the abstract methods
	 * instead.
	 */
	public String getText(Context context) {
		return getNotificationText(context);
	}

	public int getSmallIcon(Context context) {
		return getIconResId(context);
	}
}
