package cz.mivonex.memo;

/**
 * Editační rozhraní pro grafy.
 * 
 */
public abstract class ChartAction {

    /** Informace o zobrazení dat */
    public Chart data;
    /** Adaptér na data zobrazení */
    public ChartSeries adapter;

    public ChartAction(Chart data) {
        this.data = data;
        // The adapter is set only for a DataSource. Otherwise it stays null, and the value methods
        // below throw NullPointerException.
        if (this.data instanceof DataSource) {
            this.adapter = ((DataSource) this.data).getSeries();
        }
    }

    /**
     * Vrátí hodnoty v rozhraní pro editaci.
     * 
     * @param index
     *            pořadové číslo hodnoty.
     * @return dvojrozměrné pozice x, y, šířku a výšku.
     */
    public double[] getValues(int index) {
        // The order x, y, width, height matches indices 0 to 3 used by loadValues.
        return new double[] { adapter.getOffsetX(index), adapter.getOffsetY(index), adapter.getWidth(index), adapter.getHeight(index) };
    }

    /**
     * Nastaví offset (pro rozhraní pro editaci).
     * 
     * @param dx
     *            posun po ose X.
     * @param dy
     *            posun po ose Y.
     * @param index
     *            pořadové číslo hodnoty, která je přesouvaná.
     */
    public void setOffset(double dx, double dy, int index) {
        adapter.setOffsetX(dx, index);
        adapter.setOffsetY(dy, index);
    }

    /**
     * Nastaví rozměr.
     * 
     * @param width
     *            šířka.
     * @param height
     *            výška.
     * @param index
     *            pořadové číslo hodnoty.
     */
    public void setSize(double width, double height, int index) {
        adapter.setWidth(width, index);
        adapter.setHeight(height, index);
    }

    /**
     * Načte informace z originální datové řady.
     * 
     * @param values
     *            pole hodnot v rozhraní pro editaci,
     *            které plní žádaná data.
     * @param index
     *            pořadové číslo datové řady.
     */
    public void loadValues(double[] values, int index) {
        // Only components the series lacks are filled. For components already set, the matching
        // entries in values are left untouched. Both values and defaults need at least four
        // entries.
        if (this.data instanceof DataSource) {
            double[] defaults = ((DataSource) this.data).getDefaultValues(index);
            // Null defaults leave both values and the adapter unchanged.
            if (defaults != null) {
                if (! adapter.hasOffsetX(index)) {
                    values[0] = defaults[0];
                    // Writing the default back means the next call sees this component as set.
                    adapter.setOffsetX(values[0], index);
                }
                if (! adapter.hasOffsetY(index)) {
                    values[1] = defaults[1];
                    adapter.setOffsetY(values[1], index);
                }
                if (! adapter.hasWidth(index)) {
                    values[2] = defaults[2];
                    adapter.setWidth(values[2], index);
                }
                if (! adapter.hasHeight(index)) {
                    values[3] = defaults[3];
                    adapter.setHeight(values[3], index);
                }
            }
        }
    }

}
