/*
 * Static helpers for view geometry, Material shape appearances, interpolation and canvas drawing.
 * The bounds helpers turn a View into rects in screen or parent coordinates, and the ancestor
 * finders walk the view hierarchy by id. interpolateShape, interpolateFloat and interpolateColor
 * share one pattern: below a lower threshold they hold the start value, past an upper one the end
 * value, and in between they interpolate linearly. drawWithAlphaScale runs a CanvasPainter inside
 * translate, scale and optional alpha-layer steps on a saved canvas.
 */
package cz.mivonex.memo;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.CornerSize;
import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.IdRes;
import androidx.annotation.FloatRange;
import androidx.annotation.ColorInt;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewParent;

@RequiresApi(21)
public class ShapeUtils {

    /**
     * Shared by every beginAlphaLayer call, and each call overwrites it.
     */
    public static final RectF scratchRect = new RectF();

    public static RectF getScreenBounds(View view) {
        int[] locationOnScreen = new int[2];
        // getLocationOnScreen fills the array with the view's top-left screen x and y. Width and
        // height then extend it to the far corner.
        view.getLocationOnScreen(locationOnScreen);

        int left = locationOnScreen[0];
        int top = locationOnScreen[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return new RectF(left, top, right, bottom);
    }

    public static RectF getLocalBoundsF(View view) {
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    public static Rect getLocalBounds(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    public static View findAncestorById(View startingView, @IdRes int ancestorId) {
        // An unknown id throws from Resources before any search. The name itself is used only in
        // the error message.
        String resourceName = startingView.getResources().getResourceName(ancestorId);
        View currentView = startingView;
        while (currentView != null) {
            if (currentView.getId() == ancestorId) {
                return currentView;
            }
            ViewParent viewParent = currentView.getParent();
            // The walk starts with the view itself and stops at the first parent that isn't a
            // View.
            currentView = viewParent instanceof View ? (View) viewParent : null;
        }
        throw new IllegalArgumentException(resourceName + " is not a valid ancestor");
    }

    public static View findViewByIdOrAncestor(View startingView, @IdRes int ancestorId) {
        // findViewById searches the view and its descendants. Only on a miss are ancestors tried,
        // and that search throws if none matches.
        View view = startingView.findViewById(ancestorId);
        if (view != null) {
            return view;
        }
        return findAncestorById(startingView, ancestorId);
    }

    public static ShapeAppearanceModel clipTo(ShapeAppearanceModel shapeAppearance, RectF view) {
        return shapeAppearance.withTransformedCornerSizes(new AspectRatioMapper(view));
    }

    public static boolean hasRoundedCorners(ShapeAppearanceModel shapeAppearance, RectF viewBounds) {
        // Each corner size is resolved against viewBounds, and any non-zero corner counts as
        // rounded.
        return shapeAppearance.getTopLeftCornerSize().getCornerSize(viewBounds) != 0f
                || shapeAppearance.getTopRightCornerSize().getCornerSize(viewBounds) != 0f
                || shapeAppearance.getBottomRightCornerSize().getCornerSize(viewBounds) != 0f
                || shapeAppearance.getBottomLeftCornerSize().getCornerSize(viewBounds) != 0f;
    }

    public static float getArea(@NonNull RectF rect) {
        return rect.width() * rect.height();
    }

    public static Shader createGradientShader(@ColorInt int color) {
        return new LinearGradient(
                0,
                0,
                0,
                0,
                color,
                color,
                Shader.TileMode.CLAMP);
    }

    public static ShapeAppearanceModel mergeShapes(
            ShapeAppearanceModel h,
            ShapeAppearanceModel v,
            RectF ipt,
            ValueCombiner combiner) {
        // Each corner size comes from the combiner. The other builder settings come from h if h
        // has a rounded corner within ipt, else from v.
        return (hasRoundedCorners(h, ipt) ? h: v)
                .toBuilder()
                .setTopLeftCornerSize(combiner.combine(h.getTopLeftCornerSize(), v.getTopLeftCornerSize()))
                .setTopRightCornerSize(combiner.combine(h.getTopRightCornerSize(), v.getTopRightCornerSize()))
                .setBottomLeftCornerSize(combiner.combine(h.getBottomLeftCornerSize(), v.getBottomLeftCornerSize()))
                .setBottomRightCornerSize(combiner.combine(h.getBottomRightCornerSize(), v.getBottomRightCornerSize()))
                .build();
    }

    public static int interpolateColor(
            int color1,
            int color2,
            @FloatRange(from = 0.0, to = 1.0) float ipt,
            @FloatRange(from = 0.0, to = 1.0) float from,
            @FloatRange(from = 0.0, to = 1.0) float fraction) {
        // Below ipt the result is color1 and above from it is color2. In between, the two int
        // values are interpolated by progress; for example, ipt 0.2, from 0.6 and fraction 0.4
        // give progress 0.5.
        if (fraction < ipt) {
            return color1;
        } else if (fraction > from) {
            return color2;
        } else {
            float progress = (fraction - ipt) / (from - ipt);
            return (int) lerp(color1, color2, progress);
        }
    }

    public static void removeTransitionSafely(TransitionSet transitionSet, @Nullable Transition transition) {
        if (transition != null) {
            transitionSet.removeTransition(transition);
        }
    }

    public static float interpolateFloat(
            float from,
            float ipt,
            @FloatRange(from = 0.0, to = 1.0) float fraction,
            @FloatRange(from = 0.0, to = 1.0) float progress,
            @FloatRange(from = 0.0, to = 1.0) float to) {
        // The argument roles shift here: ipt is the end value, fraction and progress are the
        // thresholds, and to is the actual progress. f is false, so out-of-range progress holds an
        // end value.
        return interpolateFloat(from, ipt, fraction, progress, to, false);
    }

    public static float interpolateFloat(
            float from,
            float value,
            @FloatRange(from = 0.0, to = 1.0) float ipt,
            @FloatRange(from = 0.0, to = 1.0) float ipi,
            @FloatRange(from = 0.0) float from1,
            boolean f) {
        // With f set, progress outside 0..1 extrapolates along the line instead of holding an end
        // value.
        if (f && (from1 < 0 || from1 > 1)) {
            return lerp(from, value, from1);
        } else if (from1 < ipt) {
            return from;
        } else if (from1 > ipi) {
            return value;
        } else {
            // Maps from1 into the window. For example, ipt 0.2, ipi 0.6 and from1 0.4 give 0.5, so
            // from 0 and value 10 yield 5.
            float fraction = (from1 - ipt) / (ipi - ipt);
            return lerp(from, value, fraction);
        }
    }

    public static ShapeAppearanceModel interpolateShape(
            ShapeAppearanceModel ip,
            ShapeAppearanceModel appearance,
            RectF source,
            RectF target,
            @FloatRange(from = 0.0, to = 1.0) float ipi,
            @FloatRange(from = 0.0, to = 1.0) float from,
            @FloatRange(from = 0.0, to = 1.0) float progress) {
        // Outside the window the start or end shape is returned unchanged. Inside it, corners are
        // merged over source by a CornerShapeEvaluator.
        if (progress < ipi) {
            return ip;
        } else if (progress > from) {
            return appearance;
        } else {
            return mergeShapes(ip, appearance, source,
                    new CornerShapeEvaluator(source, target, ipi, from, progress));
        }
    }

    interface ValueCombiner {

        @NonNull
        CornerSize combine(@NonNull CornerSize startValue, @NonNull CornerSize endValue);
    }

    public static int beginAlphaLayer(Canvas canvas, Rect f, int i) {
        scratchRect.set(f);
        // The else branch serves SDK levels below 21 and passes an extra flags value to the
        // four-coordinate overload.
        if (Build.VERSION.SDK_INT >= 21) {
            return canvas.saveLayerAlpha(scratchRect, i);
        } else {
            return canvas.saveLayerAlpha(
                    scratchRect.left,
                    scratchRect.top,
                    scratchRect.right,
                    scratchRect.bottom,
                    i,
                    0x1F);
        }
    }

    interface CanvasPainter {
        void draw(Canvas canvas);
    }

    public static void drawWithAlphaScale(Canvas canvas, Rect f, float g, float h, float i, int j, CanvasPainter painter) {
        // An alpha of 0 or less draws nothing.
        if (j <= 0) {
            return;
        }
        int count = canvas.save();
        canvas.translate(g, h);
        canvas.scale(i, i);
        // Only partial alpha needs an offscreen layer; 0xFF draws straight onto the canvas.
        if (j < 0xFF) {
            ShapeUtils.beginAlphaLayer(canvas, f, j);
        }
        painter.draw(canvas);
        // Restoring to the first save count also pops the alpha layer, because that layer was
        // saved later.
        canvas.restoreToCount(count);
    }

    public static void addTransitionSafely(TransitionSet transitionSet, @Nullable Transition transition) {
        if (transition != null) {
            transitionSet.addTransition(transition);
        }
    }

    public static float lerp(
            float a, float b, float fraction) {
        // For example, lerp(10, 20, 0.25) = 12.5. Fractions outside 0..1 extrapolate.
        return a + fraction * (b - a);
    }

    @NonNull
    @SuppressWarnings("TypeParameterUnusedInFormals")
    public static <T> T firstNonNull(@Nullable T h, @NonNull T v) {
        return h == null ? v : h;
    }
}
