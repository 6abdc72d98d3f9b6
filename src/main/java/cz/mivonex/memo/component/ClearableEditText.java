/*
 * An edit text that shows a search icon on its left and, depending on a visibility mode and a
 * side, a delete icon on its right. The constructor builds both drawables and sets the starting
 * compound drawables. It then gives both drawables to a touch listener and a text watcher, which
 * handle taps and text changes after that. An editor-action listener bound to this view is also
 * attached.
 */
package cz.mivonex.memo.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cz.mivonex.memo.BaseEditText;
import cz.mivonex.memo.ClearButtonTouchListener;
import cz.mivonex.memo.ClearIconTextWatcher;
import cz.mivonex.memo.EditorActionListener;

@SuppressLint("ClickableViewAccessibility")
public class ClearableEditText extends BaseEditText {

    public static final String MODE_ALWAYS = "always";
    public static final String MODE_NEVER = "never";
    public static final String MODE_EDITING = "editing";
    public static final String MODE_UNLESS_EDITING = "unlessEditing";

    public static final String SIDE_LEFT = "left";
	public static final String SIDE_RIGHT = "right";

	public String visibilityMode = MODE_EDITING;
	public String iconSide = SIDE_RIGHT;

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnEditorActionListener(new EditorActionListener(this));

		Drawable xD = getResources().getDrawable(android.R.drawable.ic_delete);
		xD.setBounds(0, 0, xD.getIntrinsicWidth(), xD.getIntrinsicHeight());
		Drawable searchD = getResources().getDrawable(android.R.drawable.ic_search_category_default);
		// The search icon uses the delete icon's intrinsic size for its bounds, so both slots are
		// the same size.
		searchD.setBounds(0, 0, xD.getIntrinsicWidth(), xD.getIntrinsicHeight());

        // Field initializers have already run, so the default values apply here. Mode "editing"
        // matches neither branch, which leaves buttonD null, so the right slot starts empty.
        Drawable buttonD = null;
        if (visibilityMode.equals(MODE_NEVER)) {
            buttonD = null;
        } else if (visibilityMode.equals(MODE_ALWAYS) || visibilityMode.equals(MODE_UNLESS_EDITING)) {
            buttonD = xD;
        }

        // set x Image
		setCompoundDrawables(searchD, null, iconSide.equals(SIDE_RIGHT) ? buttonD : null, null);

        setOnTouchListener(new ClearButtonTouchListener(this, xD, searchD));

        addTextChangedListener(new ClearIconTextWatcher(this, xD, searchD));
	}

	public static String getIconSide(ClearableEditText text) {
		return text.iconSide;
	}

	public static String getVisibilityMode(ClearableEditText text) {
		return text.visibilityMode;
	}

}
