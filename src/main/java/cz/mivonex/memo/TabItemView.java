/*
 * A view that only holds the text, icon and layout id read from its TabItem XML attributes; it has
 * no drawing code of its own.
 */
package cz.mivonex.memo;

import androidx.appcompat.widget.TintTypedArray;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TabItemView extends View {

	public final CharSequence text;
	public final Drawable icon;
	public final int layoutId;

	public TabItemView(Context context) {
		this(context, null);
	}

	public TabItemView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		final TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(
				context, attributeSet, com.google.android.material.R.styleable.TabItem);
		this.text = attributes.getText(com.google.android.material.R.styleable.TabItem_android_text);
		this.icon = attributes.getDrawable(com.google.android.material.R.styleable.TabItem_android_icon);
		// The layout id is 0 when the attribute is absent.
		this.layoutId = attributes.getResourceId(com.google.android.material.R.styleable.TabItem_android_layout, 0);
		// The typed array is recycled once all three values are read, so it must not be read after
		// this.
		attributes.recycle();
	}

}
