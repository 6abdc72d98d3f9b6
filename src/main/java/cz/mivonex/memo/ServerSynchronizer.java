/*
 * Maintenance wrapper around an ItemRepository4 fetched from ServiceLocator at construction.
 * defragment and checkRepository both call RepositoryMaintenance.setExcludedTypes(Role.class)
 * before they use the repository. defragment surfaces a failure as an exception, while
 * checkRepository returns it inside a CheckResult.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.role.Role;
import cz.mivonex.memo.server.dto.log.LogSeverity;

import java.io.File;

import lombok.SneakyThrows;

public class ServerSynchronizer
{
	public final ItemRepository4 repository;

	public ServerSynchronizer()
	{
		repository = ServiceLocator.getBean(ItemRepository4.class);
	}

	/**
	 * Lombok's SneakyThrows lets checked exceptions leave this method without a throws clause.
	 */
	@SneakyThrows
	public void defragment(BaseActivity parentActivity)
	{
		// The file name is the current time in milliseconds plus .bak, inside the backup
		// directory. An existing file with that name is deleted first, and if that deletion fails
		// the method returns without doing anything.
		File backupFile = new File(RepositoryFiles.getBackupDirectory(),
				System.currentTimeMillis() + ".bak");
		if (backupFile.exists())
		{
			if (!backupFile.delete())
			{
				return;
			}
		}

		try
		{
			RepositoryMaintenance.setExcludedTypes(Role.class);
			repository.loadNote(backupFile.getAbsolutePath());
		}
		catch (Throwable e)
		{
			// A failure is logged locally, reported through the server connector with the parent
			// activity, and then rethrown as a new AppException2 built without arguments.
			Logger2.error(this, "Defragmentation failed!", e);
			MemoApplication.getInstance().getServerConnector().logMessageWithException(parentActivity, LogSeverity.Error, "Database defragmenting failed!", e);
			throw new AppException2();
		}

		// After success the backup file is removed if it exists; the result of delete is ignored.
		if (backupFile.exists())
		{
			backupFile.delete();
		}
	}

	/**
	 * Never throws: any Throwable is logged and wrapped in a CheckResult.
	 */
	public CheckResult checkRepository()
	{
		try
		{
			RepositoryMaintenance.setExcludedTypes(Role.class);
			return repository.getItemRepository();
		}
		catch (Throwable e)
		{
			Logger2.error(this, "Repository checking failed", e);
			return new CheckResult(e);
		}
	}
}
