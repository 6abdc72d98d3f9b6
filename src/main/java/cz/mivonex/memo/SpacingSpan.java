package cz.mivonex.memo;

import android.graphics.Color;
import android.text.style.BulletSpan;

/**
 * Gray bullet whose gap width equals the given value.
 */
public class SpacingSpan extends BulletSpan {

    /**
     * Passed to BulletSpan as the gap and returned by getGapWidth.
     */
    public int gapWidth;

    public SpacingSpan(int space) {
        super(space, Color.GRAY);
        gapWidth = space;
    }

    @Override
    public int getGapWidth() {
        return gapWidth;
    }

}
