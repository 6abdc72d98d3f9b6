package cz.mivonex.memo;

/**
 * What a user may do with a database he gets a user database for.
 */
public class AccessRights {

	public final boolean learn;
	public final boolean editLessons;
	public final boolean editDatabase;

	/**
	 * The three flags are independent, and none implies another.
	 */
	public AccessRights(boolean learn, boolean editLessons, boolean editDatabase) {
		this.learn = learn;
		this.editLessons = editLessons;
		this.editDatabase = editDatabase;
	}

	public boolean canLearn() {
		return learn;
	}

	public boolean canEditLessons() {
		return editLessons;
	}

	public boolean canEditDatabase() {
		return editDatabase;
	}
}
