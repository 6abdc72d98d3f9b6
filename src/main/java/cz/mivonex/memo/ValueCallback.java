/*
 * Callback contract for labels, progress, selection state and item range changes; the two
 * annotation types are kept only in source and declare no members.
 */
package cz.mivonex.memo;

import androidx.annotation.ArrayRes;
import androidx.annotation.IntRange;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ValueCallback {
    @Retention(RetentionPolicy.SOURCE)
    @interface ModeFlags {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SelectionStateFlags {
    }

    void onLabelsSet(String[] labels, @ArrayRes int labelsRes);

    void onProgress(float progress);

    void onItemSelected(int selectionState);

    /**
     * count is declared non-negative by its IntRange annotation.
     */
    void onItemRangeChanged(int from, int to, @IntRange(from = 0) int count);

}
