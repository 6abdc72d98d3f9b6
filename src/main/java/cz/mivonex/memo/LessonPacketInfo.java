package cz.mivonex.memo;

import java.io.Serializable;

/**
 * The name and description of a lesson packet or folder being created or renamed.
 */
public class LessonPacketInfo implements Serializable {

	/**
	 * Kept at 1 so serialized instances stay readable as long as the fields stay compatible.
	 */
	public static final long serialVersionUID = 1L;

	public String name;

	public String description;

	/**
	 * The no-argument constructor leaves both name and description null.
	 */
	public LessonPacketInfo() {
	}

	public LessonPacketInfo(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
