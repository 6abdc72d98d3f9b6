package cz.mivonex.memo;

import java.util.Set;

/**
 * Immutable export options: which user databases to include and whether to skip empty lessons. The
 * id set is stored as passed, not copied.
 */
public class ExportBinarySettingsDTO extends AbstractExportSettings {

	/**
	 * Method getUserDatabaseIds.
	 * @return Set<Long>
	 */
	public Set<Long> getUserDatabaseIds() {
		return userDatabaseIds;
	}

	@Override
	public String toString() {
		return String.format("ExportBinarySettingsDTO [userDatabaseIds=%s, onlyNonEmptyLessons=%s]", userDatabaseIds,
				onlyNonEmptyLessons);
	}

	public final Set<Long> userDatabaseIds;

	public final boolean onlyNonEmptyLessons;
	
	/**
	 * Constructor for ExportBinarySettingsDTO.
	 * @param ownCards boolean
	 * @param userDatabaseIds Set<Long>
	 * @param onlyNonEmptyLessons boolean
	 */
	public ExportBinarySettingsDTO(final boolean ownCards,
			final Set<Long> userDatabaseIds, final boolean onlyNonEmptyLessons) {
		super(ownCards);
		this.userDatabaseIds = userDatabaseIds;
		this.onlyNonEmptyLessons = onlyNonEmptyLessons;
	}

	/**
	 * Method isOnlyNonEmptyLessons.
	 * @return boolean
	 */
	public boolean isOnlyNonEmptyLessons() {
		return onlyNonEmptyLessons;
	}

}
