/*
 * Dimension node whose type depends on its owner: horizontal owners give a horizontal dimension,
 * and every other owner gives a vertical one.
 */
package cz.mivonex.memo;

public class DimensionDependency extends DimensionBase {

    public int storedValue;

    public DimensionDependency(Alignments alignments) {
        super(alignments);
        if (alignments instanceof HorizontalDimensionOwner) {
            type = Type.HORIZONTAL_DIMENSION;
        } else {
            type = Type.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void setValue(int v) {
        // The first value wins, and each later call returns before listeners are notified again.
        if (resolved) return;
        this.resolved = true;
        this.value = v;
        for(DimensionListener f: listeners) {
            f.onDimensionChanged(f);
        }
    }
}
