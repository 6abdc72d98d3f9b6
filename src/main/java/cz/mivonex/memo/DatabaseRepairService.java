package cz.mivonex.memo;

/**
 * Mends the stored data of the user databases.
 */
public interface DatabaseRepairService {

	/**
	 * Mends stored learn data of the user databases.
	 */
	void migrateLearnData();

	/**
	 * Called on cleanup.
	 */
	void onCleanup();
}
