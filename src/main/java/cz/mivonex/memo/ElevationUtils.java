package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Helpers that act only when the view background is a ShadowDrawable and otherwise do nothing.
 */
public class ElevationUtils
{
    public static void setViewElevation(@NonNull View view, float elevation)
    {
        Drawable d = view.getBackground();
        if (d instanceof ShadowDrawable)
            ((ShadowDrawable) d).setElevation(elevation);
    }

    public static void refreshShadowForView(@NonNull View view)
    {
        Drawable d = view.getBackground();
        if (d instanceof ShadowDrawable)
            updateShadow(view, (ShadowDrawable) d);
    }

    public static void updateShadow(@NonNull View view, @NonNull ShadowDrawable shadowDrawable)
    {
        if (shadowDrawable.hasShadow())
        {
            float E = OverlayUtils.getShadowElevation(view);
            shadowDrawable.setShadowElevation(E);
        }
    }

    /**
     * Unknown ids fall back to the default strategy, so the result is never null.
     */
    public static @NonNull PositionHelper createStrategy(int id)
    {
        switch (id)
        {
            case 0: return new DefaultPositionStrategy();
            case 1: return new AlternatePositionStrategy();
            default: return createDefaultStrategy();
        }
    }

    public static @NonNull PathShapeBuilder createLegacyStrategy()
    {
        return new PathShapeBuilder();
    }

    public static @NonNull PositionHelper createDefaultStrategy()
    {
        return new DefaultPositionStrategy();
    }
}
