/*
 * Links one Item to one user database, together with its LearnData and a learn status stored as a
 * byte code. The main constructor checks that the item and the user database belong to the same
 * database and starts the status at WaitForLearning. It also attaches a fresh LearnData whose
 * back-reference points to this item. Equality follows the wrapped item's id, and toDto combines
 * the item id, the LearnData record and the status.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.InjectField;
import cz.mivonex.memo.ItemStatus;
import cz.mivonex.memo.LearnItemDto;
import cz.mivonex.memo.PrimaryKey;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A learnable element is {@link Item} associated with {@link LearnData}.
 */
@ClassLevels(insertLevel = 1, updateLevel = 1)
public class LearnItem implements ItemInterface {

	@PrimaryKey
	public long id;

	public Item item;

	public UserDatabase userDatabase;

	/**
	 * Code of a LearnStatus, decoded by getStatus through LearnStatus.fromCode.
	 */
	public byte statusCode;

	@InjectField
	public LearnData learnData;

	// ///////Constructors//////////

	public LearnItem(Item item, UserDatabase userDatabase) {
		Preconditions2.checkNotNull(item);
		Preconditions2.checkNotNull(userDatabase);
		Preconditions2.equals(item.getDatabase(), userDatabase.getDatabase());

		this.item = item;
		this.userDatabase = userDatabase;
		this.statusCode = LearnStatus.WaitForLearning.getCode();
		// The LearnData is built with the same user database, so the consistency check in
		// attachLearnData holds here.
		attachLearnData(new LearnData(this, userDatabase));
	}

	public LearnItem() {
	}

	// ///////Public Methods//////////

	private void attachLearnData(LearnData learnData) {
		// Rejects LearnData from another user database, then sets the reverse link so that both
		// objects refer to each other.
		if (!this.userDatabase.equals(learnData.getUserDatabase()))
			throw new IllegalArgumentException(String.format("Inconsistent user database %s and learn data %s",
					this.userDatabase, learnData));

		this.learnData = learnData;
		this.learnData.setLearnItem(this);
	}

	public boolean hasStatus(LearnStatus status) {
		// An item that is not valid never matches, whatever its status.
		boolean accepted = getItem().isValid() && getStatus() == status;
		return accepted;
	}

	// ///////Getters/Setters//////////

	public long getId() {
		return id;
	}

	public Item getItem() {
		return this.item;
	}

	@Override
	public long getItemId() {
		return this.item.getId();
	}

	/**
	 * @return item's status
	 */
	public LearnStatus getStatus() {
		return LearnStatus.fromCode(statusCode);
	}

	public byte getStatusCode() {
		return this.statusCode;
	}

	public void setStatus(LearnStatus status) {
		this.statusCode = status.getCode();
	}

	public LearnData getLearnData() {
		return this.learnData;
	}

	public UserDatabase getUserDatabase() {
		return this.userDatabase;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LearnItem other = (LearnItem) obj;
		// Two learn items are equal when both have no item, or when both wrap items with the same
		// id; userDatabase and status are ignored.
		if (item == null) {
			if (other.item != null)
				return false;
		} else if (other.item == null || item.getId() != other.item.getId())
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((item == null) ? 0 : item.hashCode());
		return result;
	}

	public LearnItemDto toDto() {
		ItemStatus itemStatus = getStatus().toDto();
		// Needs learnData to be attached; the no-argument constructor leaves it null until it is
		// injected.
		return new LearnItemDto(item.getId(), learnData.toDto(), itemStatus);
	}

	@Override
	public String toString() {
		return getItem() + ": " + getStatus();
	}

	public static LearnStatus getStatusOf(LearnItem learnItem) {
		// A missing learn item is reported as Suspended.
		return learnItem != null ? learnItem.getStatus() : LearnStatus.Suspended;
	}

	public static List<LearnItemDto> toDtoList(Collection<LearnItem> items) {
		List<LearnItemDto> result = new ArrayList<LearnItemDto>(items.size());
		for (LearnItem learnItem : items)
			result.add(learnItem.toDto());
		return result;
	}

}
