/*
 * Serializable export record pairing an item with a snapshot of its learning state and its status.
 * Custom writeObject and readObject handle the three fields in a fixed order.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ExportLearnItem implements Serializable {

	public static final long serialVersionUID = 1L;

	public ItemWithText item;
	public CardLearningState learnData;
	public LearnStatus status;

	public ExportLearnItem(ItemWithText argItem, LearnItem argLearnTestItem) {
		this.item = argItem;
		// Wraps the learn data in a new CardLearningState instead of keeping the LearnItem itself.
		this.learnData = new CardLearningState (argLearnTestItem.getLearnData());
		this.status = argLearnTestItem.getStatus();
	}

	/**
	 * Writes only the three fields, with no defaultWriteObject. readObject must read them back in
	 * the same order: item, learnData, status.
	 */
	private void writeObject(ObjectOutputStream argOut) throws IOException {
		argOut.writeObject(item);
		argOut.writeObject(learnData);
		argOut.writeObject(status);
	}

	private void readObject(ObjectInputStream argIn)
			throws IOException, ClassNotFoundException {
		// The casts throw ClassCastException if the stream holds the objects in any other order.
		item = (ItemWithText) argIn.readObject();
		learnData = (CardLearningState) argIn.readObject();
		status = (LearnStatus) argIn.readObject();
	}

	public CardLearningState getLearnData() {
		return learnData;
	}

	public ItemWithText getItem() {
		return item;
	}

	public LearnStatus getStatus() {
		return status;
	}
}
