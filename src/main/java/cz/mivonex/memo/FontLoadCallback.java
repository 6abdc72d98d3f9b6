/*
 * Reacts to font loading for a TextLayoutHelper. When a font arrives asynchronously or fails to
 * load, it marks the helper's text width as dirty. It then tells the delegate, if its holder still
 * returns one, that the text size changed. A font resolved synchronously triggers nothing here.
 */
package cz.mivonex.memo;

import com.google.android.material.resources.TextAppearanceFontCallback;
import androidx.annotation.NonNull;
import android.graphics.Typeface;

public class FontLoadCallback extends TextAppearanceFontCallback {
    public final TextLayoutHelper owner;

    public FontLoadCallback(TextLayoutHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
        if (!fontResolvedSynchronously) {
            TextLayoutHelper.setTextWidthDirty(this.owner, true);
            TextLayoutHelper.Delegate callback =
                    (TextLayoutHelper.Delegate) TextLayoutHelper.getDelegate(this.owner).get();
            if (callback != null) {
                callback.onTextSizeChange();
            }
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        TextLayoutHelper.setTextWidthDirty(this.owner, true);
        TextLayoutHelper.Delegate callback =
                (TextLayoutHelper.Delegate) TextLayoutHelper.getDelegate(this.owner).get();
        if (callback != null) {
            callback.onTextSizeChange();
        }
    }
}
