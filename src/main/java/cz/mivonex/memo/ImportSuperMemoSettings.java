/*
 * Import options that add a target user database id and an export time to the IdImportSettings
 * flags passed up to the superclass.
 */
package cz.mivonex.memo;

import java.util.Date;

public class ImportSuperMemoSettings extends IdImportSettings {

	public final Long userDatabaseId;
	public final Date exportTime;
	
	public ImportSuperMemoSettings(DateCondition dateCondition, ImportMode importMode, boolean includeScoreRepetition, boolean importAfactor, Long userDatabaseId,
			Date exportTime) {
		super(dateCondition, importMode, includeScoreRepetition, importAfactor);
		this.userDatabaseId = userDatabaseId;
		this.exportTime = exportTime;
	}

	public Long getUserDatabaseId() {
		return userDatabaseId;
	}

	public Date getExportTime() {
		return exportTime;
	}

	@Override
	public String toString() {
		// Prints only the two fields added here and leaves the inherited options out.
		return String.format("ImportSuperMemoSettings [userDatabaseId=%s, exportTime=%s]", userDatabaseId, exportTime);
	}
	
}
