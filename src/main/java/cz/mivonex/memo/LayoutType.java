/*
 * Layout choices whose display labels come from EnumLabels.labelOf.
 */
package cz.mivonex.memo;

public enum LayoutType implements Labeled {

	ComplexDiscreteRows,
	ComplexSingleRow,
    SimpleRows,
    MainsWithExample;

    @Override
    public String getLabel() {
        return EnumLabels.labelOf(this);
    }

}
