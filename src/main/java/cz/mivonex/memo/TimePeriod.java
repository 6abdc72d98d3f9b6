package cz.mivonex.memo;

/**
 * Time periods of fixed length.
 */
public enum TimePeriod implements Labeled {

    // ///////////////////////////////////////////////////////////////
    // Enum list
    // ///////////////////////////////////////////////////////////////

    Day, Week, Month;

    @Override
    public String getLabel() { return EnumLabels.labelOf(this); }

}
