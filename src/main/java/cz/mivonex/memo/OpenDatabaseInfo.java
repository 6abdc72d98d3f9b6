/*
 * Immutable pair of an optional item id and a message; toString prefixes the id when present, for
 * example "42: not found", and otherwise returns the message alone.
 */
package cz.mivonex.memo;

public class OpenDatabaseInfo {
	public final Long itemId;
	public final String message;

	public OpenDatabaseInfo(Long itemId, String message) {
		this.itemId = itemId;
		this.message = message;
	}

	public Long getItemId() {
		return itemId;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		if (itemId != null) {
			return String.format("%d: %s", itemId, message);
		} else {
			return message;
		}
	}
}
