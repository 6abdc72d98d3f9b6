/*
 * Kinds of item activity, each labelled through EnumLabels, with predicates that group them.
 * Reading, Editing and Removing form the read-or-change group, and only Editing and Removing count
 * as changing.
 */
package cz.mivonex.memo;

public enum ItemActivity implements Describable {
    Reading, Editing, Removing, Memorizing, Learning, Repeating, FinalDrill, Practicing;

    public boolean isReadOrChange() {
        return this == Reading || this == Editing || this == Removing;
    }
    
    public boolean isChanging() {
        return this == Editing || this == Removing;
    }
    
    public boolean isLearningStep() {
        return this == Learning || this == Memorizing || this == Repeating || this == FinalDrill;
    }

    /**
     * Unlike isLearningStep, this also counts Practicing.
     */
    public boolean isActiveLearn() {
        return this == Memorizing || this == Learning || this == Repeating || this == Practicing || this == FinalDrill;
    }

    public boolean isMemorizing() {
        // Learning counts as memorizing here as well.
        return this == Memorizing || this == Learning;
    }

    public boolean isRepeatingOrPractice() {
        return this == Learning || this == Repeating || this == Practicing;
    }
    
    public boolean isLearningOrRepeat() {
        return this == Learning || this == Memorizing || this == Repeating;
    }

    @Override
    public String getName() {
        return EnumLabels.labelOf(this);
    }
}
