/*
 * Small helpers for Material shape backgrounds: setting elevation, refreshing the elevation
 * overlay from parent views, and creating corner and edge treatments from an integer code.
 */
package cz.mivonex.memo;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Helpers that act only when the view background is a MaterialShapeDrawable and otherwise do nothing.
 */
public class ElevationUtils
{
    public static void setViewElevation(@NonNull View view, float elevation)
    {
        Drawable d = view.getBackground();
        // Other backgrounds, including a null one, are ignored without error.
        if (d instanceof MaterialShapeDrawable)
            ((MaterialShapeDrawable) d).setElevation(elevation);
    }

    public static void refreshShadowForView(@NonNull View view)
    {
        Drawable d = view.getBackground();
        if (d instanceof MaterialShapeDrawable)
            updateShadow(view, (MaterialShapeDrawable) d);
    }

    public static void updateShadow(@NonNull View view, @NonNull MaterialShapeDrawable shadowDrawable)
    {
        // The parent elevation is fetched only when the overlay is enabled; otherwise the drawable
        // keeps its previous value.
        if (shadowDrawable.isElevationOverlayEnabled())
        {
            float E = ViewUtils.getParentAbsoluteElevation(view);
            shadowDrawable.setParentAbsoluteElevation(E);
        }
    }

    public static @NonNull CornerTreatment createStrategy(int id)
    {
        // Code 0 gives rounded corners and 1 gives cut corners. Any other value falls back to the
        // default, which is also rounded.
        switch (id)
        {
            case 0: return new RoundedCornerTreatment();
            case 1: return new CutCornerTreatment();
            default: return createDefaultStrategy();
        }
    }

    public static @NonNull EdgeTreatment createLegacyStrategy()
    {
        return new EdgeTreatment();
    }

    public static @NonNull CornerTreatment createDefaultStrategy()
    {
        // Returns a new instance on each call, so callers may change it without affecting others.
        return new RoundedCornerTreatment();
    }
}
