/*
 * Drives an exposed dropdown menu: a TextInputLayout end icon that opens and closes the popup of
 * an AutoCompleteTextView. initialize must run first, because it builds the popup backgrounds,
 * sets the end icon and its click listener, registers listeners with the layout, creates the fade
 * animators and fetches the accessibility manager. Toggling reads and updates three shared fields,
 * popupShowing, lastDismissTime and skipNextToggle, so a toggle soon after a dismissal can be
 * swallowed. The public static methods wrap fields and private methods so they can be reached from
 * outside the class. Lollipop and later use fade animators and ripple backgrounds, while earlier
 * versions flip the end icon and layer plain shape drawables.
 */
package cz.mivonex.memo;

import androidx.core.view.ViewCompat;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextWatcher;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputLayoutDelegate extends EndIconDelegate {

    /**
     * Evaluated once when the class loads, and read by each version branch below.
     */
    public static final boolean IS_LOLLIPOP_OR_LATER =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /** The icon to toggle the dropdown. */
    private static final int ICON = R.drawable.mtrl_ic_arrow_drop_down;

    /** The duration of the dropdown menu fade-out animation. */
    public static final int FADE_OUT_DURATION = 50;

    /** The duration of the dropdown menu fade-in animation. */
    public static final int FADE_IN_DURATION = 67;

    /**
     * Time after the last dismissal during which a pending skip of the next toggle still applies.
     */
    private static final long TOGGLE_DROPDOWN_DEBOUNCE_THRESHOLD_MS = 300;

    public final TextWatcher textWatcher =
            new ExposedDropdownTextWatcher(this);

    public final View.OnFocusChangeListener focusListener =
            new FocusListener(this);

    /**
     * Field initializers run after the superclass constructor returns, so this reads the inherited
     * textInputLayout field only once the superclass part is set up.
     */
    public final TextInputLayout.a attachListener = new AttachListener(this, textInputLayout);
    public final TextInputLayout.d endIconChangedListener = new EndIconChangedListener(this);

    @SuppressLint("ClickableViewAccessibility")

    public final TextInputLayout.e
            layoutChangeListener =
                    new LayoutChangeListener(this);

    /**
     * Null until initialize runs; after that it holds whatever getSystemService returned.
     */
    @Nullable public AccessibilityManager accessibilityManager;

    // Tracks whether the dropdown popup is showing.
    public boolean popupShowing = false;

    // Time of the last popup dismissal, used to debounce toggles.
    public long lastDismissTime;

    // Used to skip the next toggle of the dropdown.
    public boolean skipNextToggle;
    /**
     * Both animators are created only by setupAnimators during initialize, so they are null before
     * it.
     */
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;

    /**
     * Chooses between the two popup backgrounds by anchor state; setDropDownBackground uses it for
     * box background mode 1.
     */
    public StateListDrawable dropDownBackground;

    /**
     * Background with rounded top and bottom corners, used as-is for box background mode 2.
     */
    public MaterialShapeDrawable dropDownShapeBackground;


    public TextInputLayoutDelegate(@NonNull TextInputLayout textInputLayout) {
        super(textInputLayout);
        // Long.MAX_VALUE makes the current time minus lastDismissTime negative, so
        // hasDebounceElapsed reports true until a real dismissal time is stored.
        lastDismissTime = Long.MAX_VALUE;
    }

    /**
     * Throws for any EditText that is not an AutoCompleteTextView.
     */
    public static AutoCompleteTextView getAutoCompleteView(EditText e) {
        return requireAutoCompleteTextView(e);
    }

    public static TextInputLayout.a getAttachListener(TextInputLayoutDelegate edtt) {
        return edtt.attachListener;
    }

    public static View.OnFocusChangeListener getFocusListener(TextInputLayoutDelegate edtt) {
        return edtt.focusListener;
    }

    public static boolean hasDebounceElapsed(TextInputLayoutDelegate thiss) {
        return thiss.hasDebounceElapsed();
    }

    public static boolean isPopupShowing(TextInputLayoutDelegate ie) {
        return ie.popupShowing;
    }

    public static ValueAnimator getFadeInAnimator(TextInputLayoutDelegate tr) {
        return tr.fadeInAnimator;
    }

    private void setupAnimators() {
        // Fade-in goes from 0 to 1 over 67 ms and fade-out from 1 to 0 over 50 ms; only the
        // fade-out gets a FadeOutListener.
        fadeInAnimator = createFadeAnimator(FADE_IN_DURATION, 0f, 1f);
        fadeOutAnimator = createFadeAnimator(FADE_OUT_DURATION, 1f, 0f);
        fadeOutAnimator.addListener(new FadeOutListener(this));
    }

    public static TextWatcher getTextWatcher(TextInputLayoutDelegate e) {
        return e.textWatcher;
    }

    /**
     * Returns true if the debounce threshold has passed, or if the time elapsed is negative so that
     * we protect against possible changes in clock.
     */
    private boolean hasDebounceElapsed() {
        // The check is strict: a dismissal at 1000 ms with the clock now at 1300 gives 300, which
        // has not elapsed, while 1301 gives 301, which has. A clock moved backwards gives a
        // negative value, which also counts as elapsed.
        long timeElapsed = System.currentTimeMillis() - lastDismissTime;
        return timeElapsed < 0 || timeElapsed > TOGGLE_DROPDOWN_DEBOUNCE_THRESHOLD_MS;
    }

    public static boolean isLollipopOrLater() {
        return IS_LOLLIPOP_OR_LATER;
    }

    private void setPopupShowing(boolean showing) {
        // Only a real change acts: the flag is updated, the fade-in is cancelled and the fade-out
        // starts. Passing the current value does nothing.
        if (popupShowing != showing) {
            popupShowing = showing;
            fadeInAnimator.cancel();
            fadeOutAnimator.start();
        }
    }

    @Override
    public void initialize() {
        // Corner radius, popup elevation and vertical padding come from dimension resources as
        // pixel offsets, widened to float where a float is needed.
        final float shapeCornerRadius =
                context
                        .getResources()
                        .getDimensionPixelOffset(R.dimen.mtrl_shape_corner_size_small_component);
        final float popupElevation =
                context.getResources().getDimensionPixelOffset(R.dimen.mtrl_exposed_dropdown_menu_popup_elevation);
        final int verticalPadding =
                context
                        .getResources()
                        .getDimensionPixelOffset(R.dimen.mtrl_exposed_dropdown_menu_popup_vertical_padding);

        final MaterialShapeDrawable popupBackground =
                createPopupBackground(shapeCornerRadius, shapeCornerRadius, popupElevation, verticalPadding);
        // Below the text field the popup has no rounded top corners.
        final MaterialShapeDrawable popupBackgroundBelow =
                createPopupBackground(0, shapeCornerRadius, popupElevation, verticalPadding);

        // The fully rounded background is also kept on its own for the mode that ignores anchor
        // position.
        dropDownShapeBackground = popupBackground;

        dropDownBackground = new StateListDrawable();
        // StateListDrawable takes the first state set that matches, so the above-anchor entry must
        // come before the empty set, which matches every state.
        dropDownBackground.addState(new int[] {android.R.attr.state_above_anchor}, popupBackground);
        dropDownBackground.addState(new int[] {}, popupBackgroundBelow);

        // Lollipop and later use mtrl_dropdown_arrow; earlier versions use the static arrow ICON.
        final int drawable = IS_LOLLIPOP_OR_LATER ? R.drawable.mtrl_dropdown_arrow : ICON;
        this.textInputLayout.setEndIconDrawable(jb.i(context, drawable));
        this.textInputLayout.setEndIconContentDescription(
                this.textInputLayout.getResources().getText(R.string.exposed_dropdown_menu_content_description));
        this.textInputLayout.setEndIconOnClickListener(
                new EndIconClickListener(this));
        this.textInputLayout.a(endIconChangedListener);
        this.textInputLayout.a(layoutChangeListener);
        // The animators are created here, so setPopupShowing, and toggleDropdown on Lollipop and
        // later, depend on initialize having run.
        setupAnimators();
        accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static AccessibilityManager getAccessibilityManager(TextInputLayoutDelegate dropdownMenuLayoutStrategy) {
        return dropdownMenuLayoutStrategy.accessibilityManager;
    }

    public static boolean isEditable(EditText editText) {
        return hasKeyListener(editText);
    }

    public static void updateBoxBackground(TextInputLayoutDelegate dropdownMenuLayoutStrategy, AutoCompleteTextView editText) {
        dropdownMenuLayoutStrategy.updateBoxBackground(editText);
    }

    public static void setupTouchListeners(TextInputLayoutDelegate tilDelegate, AutoCompleteTextView editText) {
        tilDelegate.setupTouchListeners(editText);
    }

    private void setDropDownBackground(@NonNull AutoCompleteTextView autoCompleteTextView) {
        // Below Lollipop nothing is set, and modes other than 1 and 2 also leave the popup
        // background unchanged.
        if (IS_LOLLIPOP_OR_LATER) {
            int boxBackgroundMode = this.textInputLayout.getBoxBackgroundMode();
            if (boxBackgroundMode == 2) {
                autoCompleteTextView.setDropDownBackgroundDrawable(dropDownShapeBackground);
            } else if (boxBackgroundMode == 1) {
                autoCompleteTextView.setDropDownBackgroundDrawable(dropDownBackground);
            }
        }
    }

    /**
     * Sets up touch, focus and dismiss handling for the dropdown.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners(@NonNull AutoCompleteTextView autoCompleteTextView) {
        // Touch and focus handling are attached on every version; the dismiss listener is attached
        // only on Lollipop and later.
        autoCompleteTextView.setOnTouchListener(new DropdownTouchListener(this, autoCompleteTextView));
        autoCompleteTextView.setOnFocusChangeListener(focusListener);
        if (IS_LOLLIPOP_OR_LATER) {
            autoCompleteTextView.setOnDismissListener(new DropdownDismissListener(this));
        }
    }

    /**
     * Uses skipNextToggle, the debounce and popupShowing to check if the dropdown should be toggled.
     */
    private void toggleDropdown(@Nullable AutoCompleteTextView autoCompleteTextView) {
        // A null view does nothing. An expired debounce clears skipNextToggle first, so a skip
        // consumes this call only within 300 ms of the last dismissal: with skipNextToggle true
        // and a dismissal 100 ms ago, the call just clears the flag and returns.
        if (autoCompleteTextView == null) {
            return;
        }
        if (hasDebounceElapsed()) {
            skipNextToggle = false;
        }
        if (skipNextToggle) {
            skipNextToggle = false;
            return;
        }

        // Lollipop and later flip the flag through setPopupShowing, which runs the fade-out;
        // earlier versions flip it directly and toggle the end icon view.
        if (IS_LOLLIPOP_OR_LATER) {
            setPopupShowing(!popupShowing);
        } else {
            popupShowing = !popupShowing;
            endIconView.toggle();
        }

        // Focus is requested before the dropdown shows; the popup follows the flag's new value.
        if (popupShowing) {
            autoCompleteTextView.requestFocus();
            autoCompleteTextView.showDropDown();
        } else {
            autoCompleteTextView.dismissDropDown();
        }
    }

    public static long setLastDismissTime(TextInputLayoutDelegate dropdownMenuLayoutStrategy, long lastDismissTime) {
        dropdownMenuLayoutStrategy.lastDismissTime = lastDismissTime;
        return lastDismissTime;
    }

    public static boolean setSkipNextToggle(TextInputLayoutDelegate thiz, boolean skipNextToggle) {
        thiz.skipNextToggle = skipNextToggle;
        return skipNextToggle;
    }

    @NonNull
    public static AutoCompleteTextView requireAutoCompleteTextView(EditText editText) {
        // instanceof is false for null, so a null EditText also throws.
        if (!(editText instanceof AutoCompleteTextView)) {
            throw new RuntimeException(
                    "EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is"
                            + " being used.");
        }

        return (AutoCompleteTextView) editText;
    }

    /**
     * Adds a pressed-state background to a non-editable text field, depending on the box
     * background mode.
     */
    private void updateBoxBackground(@NonNull AutoCompleteTextView autoCompleteTextView) {
        // Fields with a key listener keep their box background; only fields without one get a
        // pressed-state background.
        if (hasKeyListener(autoCompleteTextView)) {
            return;
        }
        int boxBackgroundMode = this.textInputLayout.getBoxBackgroundMode();

        MaterialShapeDrawable materialShapeDrawable = this.textInputLayout.getBoxBackground();

        int textColorPrimary = ThemeColorUtils.resolveColor(autoCompleteTextView, R.attr.colorControlHighlight);
        // ColorStateList takes the first state set that matches, so pressed comes first and the
        // empty set is the fallback; each colors array below pairs with these entries by index.
        int[][] states =
                new int[][] {
                        new int[] {android.R.attr.state_pressed},
                        new int[] {}
                };

        // Mode 2 builds a layered highlight background and mode 1 a tinted one; other modes leave
        // the background as it is.
        if (boxBackgroundMode == 2) {
            buildHighlightedBackground(autoCompleteTextView, textColorPrimary, states, materialShapeDrawable);
        } else if (boxBackgroundMode == 1) {
            applyTintedBackground(autoCompleteTextView, textColorPrimary, states, materialShapeDrawable);
        }
    }

    public static void setPopupShowing(TextInputLayoutDelegate dropdownMenuLayoutStrategy, boolean showing) {
        dropdownMenuLayoutStrategy.setPopupShowing(showing);
    }

    public static void setDropDownBackground(TextInputLayoutDelegate dropdownMenuLayoutStrategy, AutoCompleteTextView autoCompleteEditText) {
        dropdownMenuLayoutStrategy.setDropDownBackground(autoCompleteEditText);
    }

    public static void toggleDropdown(TextInputLayoutDelegate dropdownMenuLayoutStrategy, AutoCompleteTextView autoCompleteEditText) {
        dropdownMenuLayoutStrategy.toggleDropdown(autoCompleteEditText);
    }

    private void buildHighlightedBackground(
            @NonNull AutoCompleteTextView autoCompleteTextView,
            int highlightColorInt,
            int[][] states,
            @NonNull MaterialShapeDrawable materialShapeDrawable) {
        int secondBackgroundColorInt =
                ThemeColorUtils.resolveColor(autoCompleteTextView, R.attr.colorSurface);
        MaterialShapeDrawable secondaryLayerDrawable =
                new MaterialShapeDrawable(materialShapeDrawable.getShapeAppearanceModel());
        // The pressed color blends the highlight with the surface color at ratio 0.1; the
        // unpressed entry of firstColors is 0, a fully transparent color int.
        int firstLayerColorInt =
                ThemeColorUtils.blendColors(highlightColorInt, secondBackgroundColorInt, 0.1f);
        int[] firstColors = new int[] {firstLayerColorInt, 0};
        secondaryLayerDrawable.b(new ColorStateList(states, firstColors));

        final Drawable drawable;
        // On Lollipop and later the secondary layer is tinted with the surface color. The ripple
        // runs from the blended color when pressed to the surface color otherwise, and a white
        // shape with the same outline acts as the ripple mask.
        if (IS_LOLLIPOP_OR_LATER) {
            secondaryLayerDrawable.setTint(secondBackgroundColorInt);
            int[] secondColors = new int[] {firstLayerColorInt, secondBackgroundColorInt};
            ColorStateList secondColorStateList = new ColorStateList(states, secondColors);
            MaterialShapeDrawable underlineOverlayDrawable =
                    new MaterialShapeDrawable(materialShapeDrawable.getShapeAppearanceModel());
            underlineOverlayDrawable.setTint(0xffffffff);
            // The ripple is layered under the original box background.
            Drawable[] layers = new Drawable[] {
                    new RippleDrawable(
                            secondColorStateList, secondaryLayerDrawable, underlineOverlayDrawable),
                    materialShapeDrawable};
            drawable = new LayerDrawable(layers);
        } else {
            // Earlier versions skip the ripple and place the state-colored layer under the box
            // background.
            Drawable[] layers = new Drawable[] {secondaryLayerDrawable, materialShapeDrawable};
            drawable = new LayerDrawable(layers);
        }

        ViewCompat.setBackground(autoCompleteTextView, drawable);
    }

    private void applyTintedBackground(
            @NonNull AutoCompleteTextView autoCompleteTextView,
            int highlightColorInt,
            int[][] states,
            @NonNull MaterialShapeDrawable materialShapeDrawable) {
        int boxBackgroundColorInt = textInputLayout.getBoxBackgroundColor();
        // The pressed color blends the highlight with the box background color at ratio 0.1; the
        // unpressed state uses the box color itself.
        int colorFillPressed =
                ThemeColorUtils.blendColors(highlightColorInt, boxBackgroundColorInt, 0.1f);
        int[] colors = new int[] {colorFillPressed, boxBackgroundColorInt};

        if (IS_LOLLIPOP_OR_LATER) {
            ColorStateList colorStateList = new ColorStateList(states, colors);
            // The box background serves as both ripple content and mask, which keeps the ripple
            // inside its outline.
            Drawable rippleDrawable =
                    new RippleDrawable(colorStateList, materialShapeDrawable, materialShapeDrawable);

            ViewCompat.setBackground(autoCompleteTextView, rippleDrawable);
        } else {
            // Layer a shape filled with the pressed-state colors over the box background,
            // keeping the view's padding.
            MaterialShapeDrawable rippleShapeDrawable =
                    new MaterialShapeDrawable(materialShapeDrawable.getShapeAppearanceModel());
            ColorStateList rippleColorStateList = new ColorStateList(states, colors);
            rippleShapeDrawable.b(rippleColorStateList);

            Drawable[] layers = new Drawable[] {materialShapeDrawable, rippleShapeDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(layers);

            // Padding is read before setBackground because View.setBackground applies the new
            // drawable's padding; it is restored right afterwards.
            int start = ViewCompat.getPaddingStart(autoCompleteTextView);
            int top = autoCompleteTextView.getPaddingTop();
            int end = ViewCompat.getPaddingEnd(autoCompleteTextView);
            int bottom = autoCompleteTextView.getPaddingBottom();

            ViewCompat.setBackground(autoCompleteTextView, layerDrawable);

            ViewCompat.setPaddingRelative(autoCompleteTextView, start, top, end, bottom);
        }
    }

    public static boolean hasKeyListener(@NonNull EditText editText) {
        return editText.getKeyListener() != null;
    }

    /**
     * Creates the dropdown menu shape popup.
     *
     * @param topRadius corner size of the top corners
     * @param bottomRadius corner size of the bottom corners
     * @param elevation elevation value to be used
     * @param verticalContentPadding verticalContentPadding value to be used for top and bottom
     *     padding
     * @return {@link MaterialShapeDrawable} to be used for the popup.
     */
    private MaterialShapeDrawable createPopupBackground(
            float topRadius, float bottomRadius, float elevation, int verticalContentPadding) {

        // Top corners take topRadius and bottom corners take bottomRadius; initialize passes 0 as
        // topRadius for the below-anchor popup, which gives it square top corners.
        ShapeAppearanceModel shapeAppearanceModel =
                ShapeAppearanceModel.builder()
                        .setTopLeftCornerSize(topRadius)
                        .setTopRightCornerSize(topRadius)
                        .setBottomLeftCornerSize(bottomRadius)
                        .setBottomRightCornerSize(bottomRadius)
                        .build();
        // The drawable is created with an elevation overlay for the given elevation before its
        // shape model is replaced.
        MaterialShapeDrawable popupDrawable =
                MaterialShapeDrawable.createWithElevationOverlay(context, elevation);
        popupDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        // Only top and bottom padding are set; left and right stay 0.
        popupDrawable.setPadding(0 /* left */, verticalContentPadding, 0 /* right */, verticalContentPadding);
        return popupDrawable;
    }

    private ValueAnimator createFadeAnimator(int duration, float... values) {
        // The values pass through unchanged, for example 0f then 1f for the fade-in, and each
        // frame goes to an AlphaUpdateListener3 built with this delegate.
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(Motion.LINEAR_INTERPOLATOR);
        animator.setDuration(duration);
        animator.addUpdateListener(new AlphaUpdateListener3(this));
        return animator;
    }

    @Override
    public boolean isDropdownEnabled(int iconType) {
        // Any icon type other than 0 enables the dropdown.
        return iconType != 0;
    }

    @Override
    public boolean hasEndIcon() {
        // Always reports an end icon, whatever the state.
        return true;
    }
}
