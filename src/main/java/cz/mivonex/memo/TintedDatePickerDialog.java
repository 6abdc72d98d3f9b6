/*
 * Date picker dialog whose window background is a Material shape drawable filled with the theme's
 * surface colour. The drawable is inset by the dialog background insets for the date picker style.
 * All constructors lead to the six-argument one, which builds the drawable and insets; onCreate
 * then applies them to the window.
 */
package cz.mivonex.memo;

import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.dialog.MaterialDialogs;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.color.MaterialColors;
import androidx.annotation.StyleRes;
import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.AttrRes;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

/**
 * Date picker dialog whose window background is a surface coloured shape drawable
 * inset by the dialog background insets.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.TESTS})
public class TintedDatePickerDialog extends DatePickerDialog {
    @AttrRes
    public static final int DATE_PICKER_STYLE_ATTR = android.R.attr.datePickerStyle;
    @StyleRes
    public static final int DATE_PICKER_THEME_STYLE = R.style.MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner;

    /**
     * The background that will be used of dialog window.
     */
    @NonNull
    public final Drawable background;
    /**
     * Holds the insets that are applied to the background drawable.
     */
    @NonNull
    public final Rect padding;

    public TintedDatePickerDialog(@NonNull Context context) {
        // Theme id 0 is passed to the superclass as is.
        this(context, 0);
    }

    public TintedDatePickerDialog(@NonNull Context context, int themeResId,
                                  @Nullable OnDateSetListener listener, int year, int monthOfYear,
                                  int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
        Context dialogContext = getContext();

        int colorSurface = MaterialColors.getColor(getContext(),
                R.attr.colorSurface, TintedDatePickerDialog.class.getCanonicalName());
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(dialogContext, null,
                DATE_PICKER_STYLE_ATTR, DATE_PICKER_THEME_STYLE);

        // The surface fill is applied only on Lollipop and later; older versions get a transparent
        // fill.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            materialShapeDrawable.setFillColor(ColorStateList.valueOf(colorSurface));
        } else {
            materialShapeDrawable.setFillColor(ColorStateList.valueOf(Color.TRANSPARENT));
        }
        // The same insets are used for the drawable and for the touch listener, so both work from
        // one set of bounds.
        padding =
                MaterialDialogs.getDialogBackgroundInsets(
                        dialogContext,
                        DATE_PICKER_STYLE_ATTR,
                        DATE_PICKER_THEME_STYLE);
        background = MaterialDialogs.insetDrawable(materialShapeDrawable, padding);
    }

    public TintedDatePickerDialog(@NonNull Context context, int themeResId) {
        // -1 is passed for year, month and day, with no listener.
        this(context, themeResId, null, -1, -1, -1);
    }

    public TintedDatePickerDialog(@NonNull Context context, @Nullable OnDateSetListener listener,
                                  int year, int monthOfYear, int dayOfMonth) {
        this(context, 0, listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window is set up before its background is replaced.
        getWindow().setBackgroundDrawable(background);
        // The decor view's touch listener gets the inset bounds, so touches are judged against the
        // drawn background rather than the whole window.
        getWindow().getDecorView().setOnTouchListener(new InsetDialogOnTouchListener(this, padding));
    }

}
