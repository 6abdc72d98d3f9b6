/*
 * Serializable carrier for one learning item, holding its id, its learning data and its status.
 * The id and status are fixed at construction, while the learning data can be replaced later.
 */
package cz.mivonex.memo;

import java.io.Serializable;

public class LearnItemDto implements Serializable {
    public static final long serialVersionUID = 1L;

    public final long itemId;
    /**
     * Not final, unlike the other fields, so setLearnData can swap it after construction.
     */
    public LearnData2 learnData;
    public final ItemStatus status;

    public LearnItemDto(long itemId, LearnData2 learnData, ItemStatus status) {
        this.itemId = itemId;
        this.learnData = learnData;
        this.status = status;
    }

    public LearnData2 getLearnData() {
        return learnData;
    }

    public void setLearnData(LearnData2 learnData) {
        this.learnData = learnData;
    }

    public long getItemId() {
        return itemId;
    }

    public ItemStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // The label reads LearnItemDTO, with different casing from the class name.
        return String.format("LearnItemDTO [itemId=%s, learnData=%s, status=%s]", itemId, learnData, status);
    }
}
