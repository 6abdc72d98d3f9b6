package cz.mivonex.memo;

/**
 * Checks of entities loaded by id.
 */
public final class EntityChecks {

	private EntityChecks() {
	}

	public static void checkExists(Object entity, String entityName) {
		// For entityName "Lesson", the message is "Lesson was not found!".
		if (entity == null) {
			throw new IllegalStateException(String.format("%s was not found!", entityName));
		}
	}
}
