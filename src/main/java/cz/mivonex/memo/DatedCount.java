/*
 * Pairs a date with a count, and orders and compares entries by the date alone.
 */
package cz.mivonex.memo;

import java.util.Date;

public class DatedCount implements Comparable<DatedCount> {

	public final Date date;
	public final int count;

	public DatedCount(Date date, int count) {
		super();
		this.date = date;
		this.count = count;
	}

	@Override
	public int compareTo(DatedCount o) {
		// Ordering needs a non-null date on both sides.
		return getDate().compareTo(o.getDate());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (DatedCount.class != obj.getClass())
			return false;
		DatedCount other = (DatedCount)obj;
		if (date == null) {
			if (other.date != null)
				return false;
		} else if (!date.equals(other.date))
			return false;
		return true;
	}

	public int getCount() {
		return count;
	}

	public Date getDate() {
		return date;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((date == null) ? 0 : date.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return getDate() + ": " + getCount();
	}
}
