package cz.mivonex.memo;

import java.io.Serializable;

public class DatabaseCleanupSettings implements Serializable {
	 
	/**
	 * Must stay unchanged, or previously serialized settings can no longer be read.
	 */
	public static final long serialVersionUID = 1L;
	
	/**
	 * All flags are final and set only in the constructor, so an instance cannot change after
	 * creation.
	 */
	public final boolean removeInvalidElements;
 
    public final boolean clearItemHistory;
 
    public final boolean clearDuplicities;
 
    public DatabaseCleanupSettings(boolean removeInvalidElements, boolean clearItemHistory, boolean clearDuplicities) {
        this.removeInvalidElements = removeInvalidElements;
        this.clearItemHistory = clearItemHistory;
        this.clearDuplicities = clearDuplicities;
    }
 
    /**
     * @return <code>true</code> when invalid elements should be removed; otherwise <code>false</code>.
     */
    public boolean shouldRemoveInvalidElements() {
        return removeInvalidElements;
    }
 
    /**
     * @return <code>true</code> when item history should be cleared; otherwise <code>false</code>.
     */
    public boolean shouldClearItemHistory() {
        return clearItemHistory;
    }
 
    /**
     * @return <code>true</code> when duplicities should be cleared; otherwise <code>false</code>.
     */
    public boolean shouldClearDuplicities() {
        return clearDuplicities;
    }
 
    /**
     * @return <code>true</code> when any cleanup parameter is selected; otherwise <code>false</code>.
     */
    public boolean hasAnyCleanup() {
        // False only when all three flags are false, letting callers skip the cleanup entirely.
        return removeInvalidElements || clearItemHistory || clearDuplicities;
    }
 
    @Override
    public String toString() {
        // The label in this text reads DatabaseCleanupSettingsDTO rather than the class name;
        // anything parsing it must expect that.
        return String.format("DatabaseCleanupSettingsDTO [removeInvalidElements=%s, clearItemHistory=%s, clearDuplicities=%s]",
                removeInvalidElements, clearItemHistory, clearDuplicities);
    }
}
