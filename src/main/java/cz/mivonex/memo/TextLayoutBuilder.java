/*
 * Builds a StaticLayout from text, paint and width, set up through fluent setters and then
 * build(). On API 23 and up it uses StaticLayout.Builder; below that it calls a 13-parameter
 * StaticLayout constructor found by reflection. The constructor and the direction heuristic are
 * cached in static fields shared by all instances and keyed only on the RTL flag, so switching
 * between RTL and LTR builds repeats the lookup. Reflection and construction errors both come out
 * as StaticLayoutException.
 */
package cz.mivonex.memo;

import androidx.core.util.Preconditions;
import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.IntRange;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

/**
 *  Utility class to provide compatibility between StaticLayout Builder and old constructor.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TextLayoutBuilder {

    /**
     * Class names loaded by name below API 18, where the heuristic types are reached only through
     * the class loader.
     */
    public static final String TEXT_DIRECTION_HEURISTIC_CLASS = "android.text.TextDirectionHeuristic";
    public static final String TEXT_DIRECTION_HEURISTICS_CLASS = "android.text.TextDirectionHeuristics";
    /**
     * Field names read from TextDirectionHeuristics to get the direction object, picked by isRtl.
     */
    public static final String LTR_NAME = "LTR";
    public static final String RTL_NAME = "RTL";

    public final TextPaint paint;
    /**
     * build() clamps negative widths to 0.
     */
    public final int width;

    /**
     * Selects RTL text direction and, on API 23 and up, makes build() switch the alignment to
     * ALIGN_OPPOSITE.
     */
    public boolean isRtl;

    public CharSequence source;
    public int start;
    /**
     * Exclusive end index into the text, which build() lowers to the length of the possibly
     * ellipsized text.
     */
    public int end;
    public Layout.Alignment alignment;
    /**
     * A value of exactly 1 makes build() ellipsize the text to the width first.
     */
    public int maxLines;
    public boolean includePad;
    @Nullable
    public TextUtils.TruncateAt ellipsize;

    /**
     * Typed as Object because below API 18 the value comes from a class loaded by name.
     */
    @Nullable
    public static Object textDirection;
    /**
     * Together with reflectionRtl, decides whether initReflection can return at once.
     */
    public static boolean reflectionInitialized;
    /**
     * Direction the cached constructor and heuristic were looked up for.
     */
    private static boolean reflectionRtl;
    @Nullable
    public static Constructor<StaticLayout> staticLayoutConstructor;

    /**
     * end starts at source.length(), so the whole text is laid out unless setStart or setEnd
     * narrow the range.
     */
    public TextLayoutBuilder(CharSequence source, TextPaint paint, final int width) {
        this.source = source;
        this.paint = paint;
        this.width = width;
        this.start = 0;
        this.end = source.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.includePad = true;
        this.ellipsize = null;
    }

    @NonNull
    public static TextLayoutBuilder obtain(@NonNull CharSequence source, @NonNull TextPaint paint, @IntRange(from = 0) int width) {
        return new TextLayoutBuilder(source, paint, width);
    }

    public TextLayoutBuilder setRtl(boolean rtl) {
        this.isRtl = rtl;
        return this;
    }

    @NonNull
    public TextLayoutBuilder setEnd(@IntRange(from = 0) int end) {
        this.end = end;
        return this;
    }

    /**
     * For example, width -5 becomes 0, and with maxLines 1, a 20-character source ellipsized to 12
     * characters lowers end from 20 to 12.
     */
    public StaticLayout build() throws StaticLayoutException {
        // The source field is public, so it can be nulled after construction; this guard covers
        // that case.
        if (this.source == null)
            this.source = "";

        int textWidth = Math.max(0, this.width);
        CharSequence text = this.source;
        // Below API 23 the reflective call passes null for truncation, so on that path this is the
        // only ellipsizing.
        if (this.maxLines == 1)
            text = TextUtils.ellipsize(this.source, this.paint, (float)textWidth, this.ellipsize);

        // Ellipsizing can shorten the text, so end must not go past the new length.
        this.end = Math.min(text.length(), this.end);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This writes the alignment field itself, so a later build with isRtl false keeps
            // ALIGN_OPPOSITE unless setAlignment is called again.
            if (this.isRtl)
                alignment = Layout.Alignment.ALIGN_OPPOSITE;

            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, this.start, this.end, this.paint, textWidth);
            builder.setAlignment(alignment);
            builder.setIncludePad(this.includePad);
            builder.setTextDirection(this.isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

            if (this.ellipsize != null)
                builder.setEllipsize(ellipsize);

            builder.setMaxLines(this.maxLines);

            return builder.build();
        }

        // The reflective lookup runs again only when the text direction changes; otherwise later
        // calls return early.
        initReflection();

        // The catch wraps both a failed null check and any exception raised by the constructor
        // call.
        try {
            Constructor<StaticLayout> constructor = Preconditions.checkNotNull(staticLayoutConstructor);
            // Arguments are text, range, paint, width, alignment, direction, line spacing
            // multiplier 1 and extra 0, padding, no truncation, ellipsized width equal to the
            // layout width, and maxLines.
            return constructor.newInstance(
                    text,
                    this.start,
                    this.end,
                    this.paint,
                    textWidth,
                    alignment,
                    Preconditions.checkNotNull(textDirection),
                    1f,
                    0f,
                    includePad,
                    null,
                    textWidth,
                    this.maxLines);
        } catch (Exception e) {
            throw new StaticLayoutException(e);
        }
    }

    @NonNull
    public TextLayoutBuilder setStart(@IntRange(from = 0) int start) {
        this.start = start;
        return this;
    }

    @NonNull
    public TextLayoutBuilder setAlignment(@NonNull Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    @NonNull
    public TextLayoutBuilder setEllipsize(
            @Nullable TextUtils.TruncateAt ellipsizedWidth) {
        this.ellipsize = ellipsizedWidth;
        return this;
    }

    @NonNull
    public TextLayoutBuilder setIncludePad(boolean includePad) {
        this.includePad = includePad;
        return this;
    }

    @NonNull
    public TextLayoutBuilder setMaxLines(@IntRange(from = 0)int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    /**
     * The flags are written only after a lookup succeeds, so a failed first attempt is retried on
     * the next build.
     */
    private void initReflection() throws StaticLayoutException {
        if (reflectionInitialized && reflectionRtl == this.isRtl)
            return;

        try {
            final boolean isRtl = this.isRtl;

            Class<?> heuristicClass;
            // From API 18 the heuristic types are used directly; below that they are loaded by
            // name and the field is read by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                heuristicClass = TextDirectionHeuristic.class;
                textDirection = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            } else { // < API 18
                final ClassLoader loader = TextLayoutBuilder.class.getClassLoader();
                final String textDirHeuristicClassName = this.isRtl ? RTL_NAME : LTR_NAME;
                heuristicClass = loader.loadClass(TEXT_DIRECTION_HEURISTIC_CLASS);
                final Class<?> textDirHeuristicsClass = loader.loadClass(TEXT_DIRECTION_HEURISTICS_CLASS);
                // The argument to get is ignored for this static field.
                textDirection = textDirHeuristicsClass.getField(textDirHeuristicClassName)
                        .get(textDirHeuristicsClass);
            }

            // The parameter list, including the heuristic class chosen above, must match the
            // constructor exactly or NoSuchMethodException is thrown and wrapped.
            staticLayoutConstructor = StaticLayout.class.getDeclaredConstructor(
                    CharSequence.class,
                    Integer.TYPE,
                    Integer.TYPE,
                    TextPaint.class,
                    Integer.TYPE,
                    Layout.Alignment.class,
                    heuristicClass,
                    Float.TYPE,
                    Float.TYPE,
                    Boolean.TYPE,
                    TextUtils.TruncateAt.class,
                    Integer.TYPE,
                    Integer.TYPE);

            // Lets newInstance call the constructor whatever its access modifier.
            staticLayoutConstructor.setAccessible(true);
            reflectionRtl = this.isRtl;
            reflectionInitialized = true;
        } catch (Exception e) {
            throw new StaticLayoutException(e);
        }
    }

    /**
     * Checked wrapper whose message appends the cause's message to a fixed prefix.
     */
    static class StaticLayoutException extends Exception {
        public StaticLayoutException(Throwable t) {
            super("Error thrown initializing StaticLayout " + t.getMessage(), t);
        }
    }
}
