/*
 * Adds maintenance operations on the inherited db4o object container: closing it, backing it up to
 * the given path, defragmenting one file into another with an id mapping, reading system
 * information and checking for id mismatches.
 */
package cz.mivonex.memo;

import com.db4o.config.EmbeddedConfiguration;
import com.db4o.ext.SystemInfo;

import java.util.Map;

public abstract class DatabaseServerBase extends DbAccess
{
	public void refresh()
	{
		getObjectContainer().close();
	}

	public void saveNote(String note)
	{
		getExtObjectContainer().backup(note);
	}

	public Map<Long, Long> mapIds(String source, String target, EmbeddedConfiguration configuration)
	{
		return RepositoryMaintenance.defragment(source, target, configuration);
	}

	public SystemInfo getSystemInfo()
	{
		return getExtObjectContainer().systemInfo();
	}

	public CheckResult getItemRepository()
	{
		return RepositoryMaintenance.findIdMismatches(getObjectContainer());
	}
}
