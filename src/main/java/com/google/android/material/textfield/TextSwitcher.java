/*
 * Drives the error and helper captions shown beneath a TextInputLayout. Enabling either kind
 * creates its TextView and adds it to a caption row that is built on first use. Disabling clears
 * that caption and removes its view. Text setters and clearers cancel any running animation,
 * choose pendingCaptionState, and pass the current and pending states to transitionCaptionState.
 * That method either animates a fade and slide or swaps visibility at once, then asks the layout
 * to refresh its background, label and box. setErrorText and setHelperText expect the matching
 * kind to be enabled first.
 */
package com.google.android.material.textfield;

import androidx.core.view.ViewCompat;
import androidx.annotation.StyleRes;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.DimenRes;
import androidx.annotation.ColorInt;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.animation.AnimatorSetCompat;
import com.google.android.material.resources.MaterialResources;

import java.util.ArrayList;
import java.util.List;

public final class TextSwitcher {
    /**
     * Durations in milliseconds for the slide-in and the fade; the animator factories below use
     * the same numbers as literals.
     */
    public static final int TRANSLATE_DURATION = 217;
    public static final int FADE_DURATION = 167;
    /**
     * State codes shared by captionState and pendingCaptionState: 0 means no caption, 1 the error,
     * 2 the helper; the NEXT_ values equal the CURRENT_ ones, so the two sets compare directly.
     */
    public static final int CURRENT_NONE = 0;
    public static final int CURRENT_ERROR = 1;
    public static final int CURRENT_HELPER = 2;
    public static final int NEXT_NONE = 0;
    public static final int NEXT_ERROR = 1;
    public static final int NEXT_HELPER = 2;
    /**
     * Number of caption views added through addCaptionView and not yet removed; the row is hidden
     * once it drops to zero.
     */
    public int captionCount;
    /**
     * Horizontal row added to the layout on the first addCaptionView; it holds captionFrame and
     * any caption added with an index other than 0 or 1.
     */
    public LinearLayout captionWrapper;
    /**
     * Fills the row's spare width; views added with index 0 or 1 are stacked here, so error and
     * helper occupy the same spot and visibility and alpha decide which is seen.
     */
    public FrameLayout captionFrame;
    public int captionState;
    @Nullable
    public Animator captionAnimator;
    @Nullable
    public TextView helperView;
    /**
     * The state the last setter or clearer asked for; it can differ from captionState while an
     * animation runs.
     */
    public int pendingCaptionState;
    public boolean helperTextEnabled;
    public int helperTextTextAppearance;
    public CharSequence helperText;
    @Nullable
    public ColorStateList helperTextColors;
    public boolean errorEnabled;
    @Nullable
    public TextView errorView;
    public int errorTextAppearance;
    @Nullable
    public CharSequence errorText;
    @Nullable
    public CharSequence errorContentDescription;
    @Nullable
    public ColorStateList errorTextColors;
    public final Context context;
    @NonNull
    public final TextInputLayout textInputLayout;
    /**
     * Distance in pixels that an incoming caption starts above its place before sliding down; read
     * once in the constructor.
     */
    public final float translationY;
    /**
     * Kept so views created later by the enable methods get the same typeface.
     */
    public Typeface typeface;

    public TextSwitcher(@NonNull TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.textInputLayout = textInputLayout;
        this.translationY = this.context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_textinput_caption_translate_y);
    }

    public boolean isErrorEnabled() {
        return this.errorEnabled;
    }

    /**
     * Enabling builds a fresh error view and applies the stored appearance, colors and content
     * description, so values set while disabled carry over. Disabling first runs clearErrorText
     * while errorEnabled is still true, so the error view can take part in a fade-out; it then
     * detaches the view and refreshes the layout, and the flag is written last.
     */
    public void setErrorEnabled(boolean enabled) {
        if (this.errorEnabled == enabled) {
            return;
        }
        // Stops any running caption animation before the views change.
        this.cancelCaptionAnimation();
        if (enabled) {
            this.errorView = new AppCompatTextView(this.context);
            this.errorView.setId(com.google.android.material.R.id.textinput_error);
            if (Build.VERSION.SDK_INT >= 17) {
                this.errorView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
            if (this.typeface != null) {
                this.errorView.setTypeface(this.typeface);
            }
            this.setErrorTextAppearance(this.errorTextAppearance);
            this.setErrorTextColors(this.errorTextColors);
            this.setErrorContentDescription(this.errorContentDescription);
            // Starts invisible; only a caption transition makes it visible.
            this.errorView.setVisibility(View.INVISIBLE);
            // The value 1 is the polite live-region mode, so screen readers announce new text
            // without interrupting.
            ViewCompat.setAccessibilityLiveRegion(this.errorView, CURRENT_ERROR);
            // Index 0 places the error view in captionFrame.
            this.addCaptionView(this.errorView, CURRENT_NONE);
        } else {
            this.clearErrorText();
            this.removeCaptionView(this.errorView, CURRENT_NONE);
            this.errorView = null;
            this.textInputLayout.updateEditTextBackground();
            this.textInputLayout.updateTextInputBoxState();
        }
        this.errorEnabled = enabled;
    }

    public void setErrorTextAppearance(@StyleRes final int resId) {
        this.errorTextAppearance = resId;
        // Before enabling, only the resource id is stored; it is applied when the view is created.
        if (this.errorView != null) {
            this.textInputLayout.setTextAppearanceCompatWithErrorFallback(this.errorView, resId);
        }
    }

    public void setErrorContentDescription(@Nullable final CharSequence text) {
        this.errorContentDescription = text;
        if (this.errorView != null) {
            this.errorView.setContentDescription(text);
        }
    }

    public void setErrorTextColors(@Nullable final ColorStateList list) {
        this.errorTextColors = list;
        // A null list is stored but leaves the view's current color as it is.
        if (this.errorView != null && list != null) {
            this.errorView.setTextColor(list);
        }
    }

    public boolean isHelperTextEnabled() {
        return this.helperTextEnabled;
    }

    /**
     * Mirrors setErrorEnabled for the helper view: a new view starts invisible and takes the
     * stored appearance and colors, and disabling clears the helper caption before the view is
     * removed.
     */
    public void setHelperTextEnabled(boolean enabled) {
        if (this.helperTextEnabled == enabled) {
            return;
        }
        this.cancelCaptionAnimation();
        if (enabled) {
            this.helperView = new AppCompatTextView(this.context);
            this.helperView.setId(com.google.android.material.R.id.textinput_helper_text);
            if (Build.VERSION.SDK_INT >= 17) {
                this.helperView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
            if (this.typeface != null) {
                this.helperView.setTypeface(this.typeface);
            }
            this.helperView.setVisibility(View.INVISIBLE);
            ViewCompat.setAccessibilityLiveRegion(this.helperView, CURRENT_ERROR);
            this.setHelperTextAppearance(this.helperTextTextAppearance);
            this.setHelperTextColors(this.helperTextColors);
            // Index 1 also places the helper view in captionFrame, stacked with the error view.
            this.addCaptionView(this.helperView, CURRENT_ERROR);
        } else {
            this.clearHelperText();
            // Removal uses index 1, matching where the view was added.
            this.removeCaptionView(this.helperView, 1);
            this.helperView = null;
            this.textInputLayout.updateEditTextBackground();
            this.textInputLayout.updateTextInputBoxState();
        }
        this.helperTextEnabled = enabled;
    }

    public void setHelperTextAppearance(@StyleRes final int resId) {
        this.helperTextTextAppearance = resId;
        if (this.helperView != null) {
            TextViewCompat.setTextAppearance(this.helperView, resId);
        }
    }

    public void setHelperTextColors(@Nullable final ColorStateList list) {
        this.helperTextColors = list;
        if (this.helperView != null && list != null) {
            this.helperView.setTextColor(list);
        }
    }

    public void setTypeface(final Typeface typeface) {
        // Compared by reference; a different typeface goes to any existing caption view and is
        // kept for views made later.
        if (typeface != this.typeface) {
            this.typeface = typeface;
            this.setViewTypeface(this.errorView, typeface);
            this.setViewTypeface(this.helperView, typeface);
        }
    }

    /**
     * Stores and shows the text, then targets the error state unless it is already current.
     * Example: with the helper showing, 2 is the source and 1 the target; because the states
     * differ, the change animates whenever the layout is laid out and enabled. The helper then
     * fades out while the error fades in and slides down.
     */
    public void setErrorText(final CharSequence errorText) {
        this.cancelCaptionAnimation();
        this.errorText = errorText;
        this.errorView.setText(errorText);
        if (captionState != CURRENT_ERROR) {
            pendingCaptionState = NEXT_ERROR;
        }
        transitionCaptionState(captionState, pendingCaptionState,
        		shouldAnimateCaption(errorView, errorText));
    }

    /**
     * The target changes only when the error is on screen: to the helper if it is enabled with
     * non-empty text, else to none. Example: error shown and helper enabled with text, so 1 moves
     * to 2 and the helper comes back. If the error is not current, pendingCaptionState keeps its
     * value.
     */
    public void clearErrorText() {
        this.errorText = null;
        this.cancelCaptionAnimation();
        if (captionState == CURRENT_ERROR) {
            if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
                this.pendingCaptionState = NEXT_HELPER;
            } else {
                this.pendingCaptionState = NEXT_NONE;
            }
        }
        // TextUtils.equals is false for any non-null text against null, so any text the view still
        // holds counts as a change.
        transitionCaptionState(captionState, pendingCaptionState,
        		shouldAnimateCaption(errorView, null));
    }

    /**
     * Returns -1 when no error view exists; as an ARGB color int that value is opaque white.
     */
    @ColorInt
    public int getErrorViewTextColor() {
        if (this.errorView != null) {
            return this.errorView.getCurrentTextColor();
        }
        return -1;
    }

    /**
     * Reads from the view rather than errorTextColors, so this returns null while the error is
     * disabled even if colors were stored.
     */
    @Nullable
    public ColorStateList getErrorTextColors() {
        if (this.errorView != null) {
            return this.errorView.getTextColors();
        }
        return null;
    }

    @Nullable
    public ColorStateList getHelperTextColors() {
        if (this.helperView != null) {
            return this.helperView.getTextColors();
        }
        return null;
    }

    /**
     * Same flow as setErrorText for the helper. Example: with the error on screen (1), setting
     * helper text targets 2, so the error fades out and the helper appears.
     */
    public void setHelperText(final CharSequence helperText) {
        this.cancelCaptionAnimation();
        this.helperText = helperText;
        this.helperView.setText(helperText);
        if (captionState != CURRENT_HELPER) {
            pendingCaptionState = NEXT_HELPER;
        }
        transitionCaptionState(captionState, pendingCaptionState,
        		shouldAnimateCaption(helperView, helperText));
    }

    /**
     * Moves to no caption only if the helper is on screen; helperText and the view's text are
     * kept, so getHelperText still returns the old text.
     */
    public void clearHelperText() {
        this.cancelCaptionAnimation();
        if (captionState == CURRENT_HELPER) {
            pendingCaptionState = NEXT_NONE;
        }
        transitionCaptionState(captionState, pendingCaptionState,
        		shouldAnimateCaption(helperView, null));
    }

    @ColorInt
    public int getHelperViewTextColor(){
        if (this.helperView != null) {
            return this.helperView.getCurrentTextColor();
        }
        return -1;
    }

    public CharSequence getHelperText() {
        return this.helperText;
    }

    /**
     * Shown means the state is the error and a view with non-empty text exists; the pending
     * variants test the target state the same way.
     */
    public boolean isErrorCurrentlyShown() {
        return isErrorShowing(captionState);
    }

    public boolean isErrorPending() {
        return isErrorShowing(pendingCaptionState);
    }

    public boolean isHelperCurrentlyShown() {
        return isHelperShowing(captionState);
    }
    
    public boolean isHelperPending() {
        return isHelperShowing(pendingCaptionState);
    }
    
    @Nullable
    public CharSequence getErrorText() {
        return this.errorText;
    }

    @Nullable
    public CharSequence getErrorContentDescription() {
        return this.errorContentDescription;
    }

    /**
     * Static setters write a field of the given switcher and return the value written;
     * getErrorView likewise reads a field from outside.
     */
    public static int setCaptionState(TextSwitcher switcher, int captionState) {
        switcher.captionState = captionState;
        return captionState;
    }

    public static Animator setCaptionAnimator(TextSwitcher switcher, Animator captionAnimator) {
        switcher.captionAnimator = captionAnimator;
        return captionAnimator;
    }

    public static TextView getErrorView(TextSwitcher switcher) {
        return switcher.errorView;
    }

    public void cancelCaptionAnimation() {
        if (this.captionAnimator != null) {
            this.captionAnimator.cancel();
        }
    }

    /**
     * Does nothing when current and next match. When animating, it builds one AnimatorSet from the
     * helper and error animators and records it as captionAnimator, so the next text change can
     * cancel it. It attaches a listener given the next state, the outgoing view and state, and the
     * incoming view; captionState is not written on this path. Otherwise updateCaptionVisibility
     * swaps the views at once and writes captionState. In both cases the layout refresh runs right
     * away, before any animation ends.
     */
    private void transitionCaptionState(int currentState, int nextState, boolean animate) {
        if (currentState == nextState) {
            return;
        }
        if (animate) {
            AnimatorSet captionAnimator = new AnimatorSet();
            this.captionAnimator = captionAnimator;
            List<Animator> animList = new ArrayList<>();
            // Each call adds animators only for an enabled view whose state is the source or the
            // target; any other view adds nothing.
            addCaptionAnimators(
            		animList, helperTextEnabled, this.helperView,
            		CURRENT_HELPER, currentState, nextState);
            addCaptionAnimators(
            		animList, this.errorEnabled, this.errorView,
            		CURRENT_ERROR, currentState, nextState);
            AnimatorSetCompat.playTogether(captionAnimator, animList);
            // State 0 maps to no view, so either may be null, e.g. when moving from no caption to
            // the error.
            final TextView currentView = this.getCaptionView(currentState);
            final TextView nextView = this.getCaptionView(nextState);
            captionAnimator.addListener(new TextSwitcherAnimatorListener(
            		this, nextState, currentView, currentState, nextView));
            captionAnimator.start();
        } else {
        	updateCaptionVisibility(currentState, nextState);
        }
        this.textInputLayout.updateEditTextBackground();
        this.textInputLayout.updateLabelState(animate);
        this.textInputLayout.updateTextInputBoxState();
    }

    /**
     * Maps 1 to the error view and 2 to the helper view; 0 and any other value give null.
     */
    @Nullable
    private TextView getCaptionView(final int state) {
        switch (state) {
        default: {
            return null;
        }
        case CURRENT_ERROR: {
            return this.errorView;
        }
        case CURRENT_HELPER:{
            return this.helperView;
        }
        }
    }

    /**
     * Shows the target view at full alpha, hides the source view and, when leaving the error,
     * clears its text, then records the target as captionState. Example: going from 1 to 0 hides
     * and empties the error view, and there is no view for 0 to show.
     */
    private void updateCaptionVisibility(final int currentState, final int captionState) {
        if (currentState == captionState) {
            return;
        }
        if (captionState != 0) {
            final TextView captionView = this.getCaptionView(captionState);
            if (captionView != null) {
                captionView.setVisibility(View.VISIBLE);
                captionView.setAlpha(1.0f);
            }
        }
        if (currentState != 0) {
            final TextView captionView2 = this.getCaptionView(currentState);
            if (captionView2 != null) {
                captionView2.setVisibility(View.INVISIBLE);
                if (currentState == CURRENT_ERROR) {
                    captionView2.setText(null);
                }
            }
        }
        this.captionState = captionState;
    }

    private boolean isErrorShowing(final int state) {
        return state == CURRENT_ERROR && this.errorView != null && !TextUtils.isEmpty(this.errorText);
    }

    private boolean isHelperShowing(final int state) {
        return state == CURRENT_HELPER && this.helperView != null && !TextUtils.isEmpty(this.helperText);
    }

    /**
     * Gives the incoming view a fade to 1 plus a slide, and the outgoing view only a fade to 0.
     * Example: current 1 and next 2 give the helper a 167 ms fade-in and a 217 ms slide from minus
     * translationY to 0, and the error a 167 ms fade-out.
     */
    private void addCaptionAnimators(
    		@NonNull final List<Animator> list, final boolean enabled, @Nullable final TextView textView, 
    		final int captionState, final int currentState, final int nextState) {
        if (textView != null && enabled && (captionState == nextState || captionState == currentState)) {
            list.add(this.createAlphaAnimator(textView, nextState == captionState));
            if (nextState == captionState) {
                list.add(this.createTranslationAnimator(textView));
            }
        }
    }

    private ObjectAnimator createAlphaAnimator(final TextView textView, final boolean visible) {
        final float endAlpha = visible ? 1.0f : 0.0f;
        // With one value, the animator starts from the view's alpha when it starts, so a new fade
        // after a cancel continues from the alpha left behind.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, View.ALPHA, new float[] { endAlpha });
        alpha.setDuration(167L);
        alpha.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
        return alpha;
    }

    private ObjectAnimator createTranslationAnimator(final TextView textView) {
        // Starts translationY pixels above the view's resting position and ends at it.
        final ObjectAnimator translation = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, new float[] { -this.translationY, 0.0f });
        translation.setDuration(217L);
        translation.setInterpolator(AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
        return translation;
    }

    private void setViewTypeface(@Nullable final TextView textView, final Typeface typeface) {
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Animates only when the layout has been laid out and is enabled, and then only if the state
     * changes, no view exists, or the view's text differs from the given text. Before the first
     * layout, every transition is applied instantly.
     */
    private boolean shouldAnimateCaption(@Nullable final TextView textView, @Nullable final CharSequence charSequence) {
        return ViewCompat.isLaidOut(this.textInputLayout) && this.textInputLayout.isEnabled() && (this.pendingCaptionState != this.captionState || textView == null || !TextUtils.equals(textView.getText(), charSequence));
    }

    /**
     * At a font scale of 1.3 or more, start, top and end padding come from the large-scale
     * resources. Otherwise start and end copy the EditText's padding so captions line up with the
     * input text, and top uses the default resource. Bottom padding is 0. Does nothing until both
     * the row and an EditText exist.
     */
    public void updateCaptionPadding() {
        if (isCaptionReady()) {
            final EditText editText = this.textInputLayout.getEditText();
            final boolean largeFontScale = MaterialResources.isFontScaleAtLeast1_3(this.context);
            ViewCompat.setPaddingRelative(this.captionWrapper, this.chooseDimension(largeFontScale, com.google.android.material.R.dimen.material_helper_text_font_1_3_padding_horizontal, ViewCompat.getPaddingStart(editText)), this.chooseDimension(largeFontScale, com.google.android.material.R.dimen.material_helper_text_font_1_3_padding_top, this.context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.material_helper_text_default_padding_top)), this.chooseDimension(largeFontScale, com.google.android.material.R.dimen.material_helper_text_font_1_3_padding_horizontal, ViewCompat.getPaddingEnd(editText)), 0);
        }
    }

    private boolean isCaptionReady() {
        return this.captionWrapper != null && this.textInputLayout.getEditText() != null;
    }

    private int chooseDimension(final boolean useResource, @DimenRes final int resId, final int defaultValue) {
        return useResource ? this.context.getResources().getDimensionPixelSize(resId) : defaultValue;
    }

    /**
     * Index 0 or 1 removes the view from captionFrame and other indices from the row. Nothing
     * happens before the row exists; after a removal, a count of zero makes the whole row GONE.
     */
    public void removeCaptionView(final TextView textView, final int index) {
        if (this.captionWrapper == null) {
            return;
        }
        if (this.isFrameCaptionState(index) && this.captionFrame != null) {
        	this.captionFrame.removeView(textView);
        } else {
        	this.captionWrapper.removeView(textView);
        }
        this.captionCount--;
        hideGroupIfEmpty(this.captionWrapper, this.captionCount);
    }

    /**
     * The second argument is the caption count; only zero hides the group, and a non-zero count
     * leaves its visibility alone.
     */
    private void hideGroupIfEmpty(@NonNull final ViewGroup viewGroup, final int visibility) {
        if (visibility == 0) {
            viewGroup.setVisibility(View.GONE);
        }
    }

    public boolean isFrameCaptionState(int i) {
        return i ==  CURRENT_NONE || i ==  CURRENT_ERROR;
    }
    
    /**
     * The first call builds the row and frame: the row goes into the layout at full width and
     * wrapped height, and the frame inside it gets width 0 with weight 1, so it takes the width
     * the row's other children leave. Each call then places the view by index, makes the row
     * visible and counts the view. Example: enabling error then helper puts both in the frame and
     * leaves captionCount at 2.
     */
    public void addCaptionView(final TextView textView, final int index) {
        if (this.captionWrapper == null && this.captionFrame == null) {
            this.captionWrapper = new LinearLayout(this.context);
            this.captionWrapper.setOrientation(LinearLayout.HORIZONTAL);
            this.textInputLayout.addView(this.captionWrapper, -1, -2);
            this.captionFrame = new FrameLayout(this.context);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2);
            layoutParams.weight = 1.0f;
            this.captionWrapper.addView(this.captionFrame, layoutParams);
            // Padding copies the EditText's own padding, so it is set now only if one is attached;
            // updateCaptionPadding can run again later.
            if (this.textInputLayout.getEditText() != null) {
                this.updateCaptionPadding();
            }
        }
        if (this.isFrameCaptionState(index)) {
            this.captionFrame.setVisibility(View.VISIBLE);
            this.captionFrame.addView(textView);
        } else {
            final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            this.captionWrapper.addView(textView, layoutParams2);
        }
        this.captionWrapper.setVisibility(View.VISIBLE);
        ++this.captionCount;
    }
}
