package androidx.transition;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

/**
 * Write-only property that moves a view to the given position while keeping its size.
 */
public final class ViewPositionProperty extends Property<View, PointF> {
    public ViewPositionProperty(Class cls, String name) {
        super(cls, name);
    }

    @Override
    public void set(View object, PointF value) {
        // Coordinates round to the nearest pixel, so 10.5 becomes 11. Width and height stay as
        // they are.
        int left = Math.round(value.x);
        int top = Math.round(value.y);
        ViewUtils.setLeftTopRightBottom(object, left, top, object.getWidth() + left, object.getHeight() + top);
    }

    @Override
    public PointF get(View object) {
        // Always null, so callers must supply every value rather than read the current one.
        return null;
    }
}
