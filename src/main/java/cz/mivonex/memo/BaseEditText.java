/*
 * Edit text that adds nothing to AppCompatEditText beyond the constructor used when inflating from
 * layouts.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BaseEditText extends AppCompatEditText {
    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
