/*
 * Three priority levels whose labels are looked up through EnumLabels.
 */
package cz.mivonex.memo;

public enum Priority implements Labeled {
    Low,
    Medium,
    High;

    @Override
    public String getLabel() {
        return EnumLabels.labelOf(this);
    }
}
