/*
 * Tracks one pending repetition of a learn item during a drill: which item it is, whether the
 * question is asked in reverse, and how many mistakes have been counted. Identity rests on the
 * learn item alone, so equals and hashCode treat two repetitions of the same item as one, whatever
 * their direction or mistake count.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.ClassLevels;

@ClassLevels(updateLevel = 1, insertLevel = 1)
public class DrillRepetition implements ItemInterface {

    public boolean reverseQuestion;
    public LearnItem learnItem;
    public int mistakes;

    public DrillRepetition() {
    }

    public DrillRepetition(final LearnItem learnItem, final boolean reverseQuestion) {
        this.learnItem = learnItem;
        this.reverseQuestion = reverseQuestion;
        // Counting starts at 1, not 0, and incrementMistakes raises it from there.
        this.mistakes = 1;
    }

    public boolean isReverseQuestion() {
        return reverseQuestion;
    }

    public LearnItem getLearnItem() {
        return learnItem;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        final Class<?> class1 = obj.getClass();
        if (DrillRepetition.class != class1) return false;
        final DrillRepetition other = (DrillRepetition) obj;
        if (learnItem == null) {
            if (other.learnItem != null) return false;
        } else if (!learnItem.equals(other.learnItem)) return false;
        return true;
    }

    @Override
    public long getItemId() {
        // Throws NullPointerException when learnItem was never set, as after the no-argument
        // constructor.
        return learnItem.getItemId();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (learnItem == null ? 0 : learnItem.hashCode());
        return result;
    }

    public int getMistakes() {
        return mistakes;
    }

    public void incrementMistakes() {
        mistakes++;
    }

    @Override
    public String toString() {
        return String.format("%s [%s]: %d", learnItem, reverseQuestion, mistakes);
    }
}
