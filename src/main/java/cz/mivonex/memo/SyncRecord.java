/*
 * Serializable titled element; the constructor passes all fields to TitledElement, and
 * copyFromRecord narrows TitledElement.copyFrom to another SyncRecord.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class SyncRecord extends TitledElement implements Serializable {

    public static final long serialVersionUID = 1L;

	public SyncRecord(long id, UUID uuid, Date dateCreated, Date dateModified, String name, boolean active, Boolean modified, Date lastSync) {
		super(id, uuid, dateCreated, dateModified, name, active, modified, lastSync);
	}

	public void copyFromRecord(SyncRecord object) {
		super.copyFrom(object);
	}

}
