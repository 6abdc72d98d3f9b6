/*
 * Immutable snapshot of storage figures: total and free space sizes, the free-space entry count,
 * per-name object counts and a record count.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.List;

public class RepositoryInfo implements Serializable
{
	public static final long serialVersionUID = 1L;

	public final long totalSize;

	public final long freespaceSize;

	public final int freespaceEntryCount;

	public final List<NamedCount> storedObjects;

	public final int recordCount;

	public RepositoryInfo(long totalSize, long freespaceSize, int freespaceEntryCount,
    List<NamedCount> storedObjects, int recordCount)
	{
		this.totalSize = totalSize;
		this.freespaceSize = freespaceSize;
		this.freespaceEntryCount = freespaceEntryCount;
		// The list is stored as passed, not copied.
		this.storedObjects = storedObjects;
		this.recordCount = recordCount;
	}

	public List<NamedCount> getStoredObjects()
	{
		return storedObjects;
	}

	public long getTotalSize()
	{
		return totalSize;
	}

	public NamedCount findStoredObject(String name)
	{
		// Linear scan that returns the first entry whose name equals the argument, or null when
		// none matches; an empty list always gives null.
		for (NamedCount pn : storedObjects)
		{
			if (pn.getName().equals(name))
				return pn;
		}
		return null;
	}

	public int getRecordCount()
	{
		return recordCount;
	}

	@Override
	public String toString()
	{
		return String
				.format(
            "RepositoryInfoDTO [totalSize=%s, freespaceSize=%s, freespaceEntryCount=%s, storedObjects=%s, recordCount=%s]",
            totalSize, freespaceSize, freespaceEntryCount, storedObjects, recordCount);
	}

	public int getFreespaceEntryCount()
	{
		return freespaceEntryCount;
	}

	public long getFreespaceSize()
	{
		return freespaceSize;
	}
}
