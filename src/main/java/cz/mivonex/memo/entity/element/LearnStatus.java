/*
 * Lists the learn statuses with fixed byte codes 1 to 6, decodes codes through an index table, and
 * converts to and from ItemStatus by constant name.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.ItemStatus;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public enum LearnStatus {

	Suspended((byte) 1),
	WaitForLearning((byte) 2),
	Learning((byte) 3),
	Paused((byte) 4),
	Learned((byte) 5),
	Forgotten((byte) 6);

	LearnStatus(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return this.code;
	}

	public ItemStatus toDto() {
		// Relies on ItemStatus having a constant of the same name; Enum.valueOf throws
		// IllegalArgumentException otherwise.
		return Enum.valueOf(ItemStatus.class, name());
	}

	public static LearnStatus fromDto(ItemStatus entityUserDatabaseStatus) {
		return entityUserDatabaseStatus != null ? LearnStatus.valueOf(entityUserDatabaseStatus.name()) : null;
	}

	public static LearnStatus fromCode(byte code) {
		// Slot 0 holds null, so code 0 returns null; codes outside 0 to 6 throw
		// ArrayIndexOutOfBoundsException.
		return codes[code];
	}

	public byte code;

	/** Statuses indexed by their code */
	public static LearnStatus[] codes = new LearnStatus[LearnStatus.values().length + 1];

	static {
		// The table has one slot more than there are statuses, because codes start at 1.
		for (int i = 0; i < values().length; i++) {
			LearnStatus status = values()[i];
			codes[status.getCode()] = status;
		}
	}

	public static Set<ItemStatus> toDtoSet(Collection<LearnStatus> excludedLearnItemStatuses) {
		// LinkedHashSet keeps first-seen order and drops duplicates.
		Set<ItemStatus> result = new LinkedHashSet<>();
		for (LearnStatus learnItemStatus : excludedLearnItemStatuses) {
			result.add(learnItemStatus.toDto());
		}
		return result;
	}

}
